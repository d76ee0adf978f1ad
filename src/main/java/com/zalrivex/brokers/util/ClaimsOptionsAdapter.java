package com.zalrivex.brokers.util;

import android.content.Context;

/**
 * The claim options: the same list of text rows that KeyStaffAdapter draws.
 */
public class ClaimsOptionsAdapter extends KeyStaffAdapter {

    /**
     * Passes the context straight to KeyStaffAdapter and adds no state.
     */
    public ClaimsOptionsAdapter(Context con) {
        super(con);
    }
}
