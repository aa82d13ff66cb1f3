package com.fenvolin.jalbelor.base.jump;

import android.os.Bundle;

/** Stand-in for the host app's page jump: a page alias and the extras the page is started with. */
public class JumpInfo {
    private final String aliasName;
    private final Bundle params;

    public JumpInfo(String aliasName, Bundle params) {
        this.aliasName = aliasName;
        this.params = params;
    }

    public String getAliasName() {
        return aliasName;
    }

    public Bundle getParams() {
        return params;
    }
}
