// Stand-in for the ad mediation SDK (not served anywhere): the error a failed ad load reports.
package com.bytedance.msdk.api;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
