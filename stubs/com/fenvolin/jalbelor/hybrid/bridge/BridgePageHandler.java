package com.fenvolin.jalbelor.hybrid.bridge;

import android.content.Context;
import android.content.Intent;

import com.fenvolin.jalbelor.base.jump.JumpInfo;

/** Stand-in for the host app's bridge page handler: opens the page registered for an alias (an intent action in the manifest). */
public class BridgePageHandler {
    private final Context context;

    public BridgePageHandler(Context context) {
        this.context = context;
    }

    public void open(JumpInfo jump) {
        Intent intent = new Intent(jump.getAliasName()).setPackage(context.getPackageName()).putExtras(jump.getParams());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
