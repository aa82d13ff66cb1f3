package com.fenvolin.jalbelor.base.jump;

/** Stand-in for the host app's error for jump parameters it cannot read. */
public class JumpParamsException extends Exception {
}
