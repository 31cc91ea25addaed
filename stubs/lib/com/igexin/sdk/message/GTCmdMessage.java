// Stand-in for the GeTui push SDK: a command result (only passed, never read).
package com.igexin.sdk.message;

public class GTCmdMessage {
}
