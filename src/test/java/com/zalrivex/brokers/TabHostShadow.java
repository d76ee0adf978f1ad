package com.zalrivex.brokers;

import android.view.View;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

/**
 * Robolectric's TabHost keeps its tabs apart from the real TabHost fields, so the real
 * getCurrentTabView returns null; as on a device, it returns the current tab's indicator here.
 */
@Implements(TabHost.class)
public class TabHostShadow extends ShadowTabHost {

    @Implementation
    protected View getCurrentTabView() {
        TabHost.TabSpec spec = getCurrentTabSpec();
        // Null when no tab is current; otherwise the indicator view that was set on the current
        // tab spec.
        return spec == null ? null : ((ShadowTabSpec) Shadow.extract(spec)).getIndicatorAsView();
    }
}
