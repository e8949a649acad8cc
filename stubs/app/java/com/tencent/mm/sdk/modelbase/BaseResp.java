/*
 * Stand-in for the WeChat SDK's BaseResp: the error code WeChat answers with and the bundle it
 * writes its reply into.
 */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {

    public static interface ErrCode {
        int ERR_OK = 0;
    }

    public int errCode;

    public abstract void toBundle(Bundle bundle);
}
