package com.fenvolin.jalbelor.base.jump;

import java.util.Map;

/** Stand-in for the host app's jump-parser contract: a plug-in turns pushes and links into page jumps. */
public interface IJumpParser {
    boolean isSupport(String aliasName);

    JumpInfo parsePushData(String type, Map<String, String> params) throws JumpParamsException;

    JumpInfo parseLinkerData(int type, Map<String, String> params) throws JumpParamsException;
}
