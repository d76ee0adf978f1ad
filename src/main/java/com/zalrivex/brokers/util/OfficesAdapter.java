package com.zalrivex.brokers.util;

import android.content.Context;

/**
 * The office names: the same list of text rows that KeyStaffAdapter draws.
 */
public class OfficesAdapter extends KeyStaffAdapter {

    /**
     * Passes the context straight to KeyStaffAdapter and adds no state.
     */
    public OfficesAdapter(Context con) {
        super(con);
    }
}
