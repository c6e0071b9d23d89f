/*
 * Logs the push registration outcome through Logger.error with the "dev" tag; the failure line
 * adds the library's message and error code.
 */
package com.welmevio.v1.lib.common;

import com.tencent.android.tpush.XGIOperateCallback;

final class PushRegisterCallback implements XGIOperateCallback {
    @Override
    public void onSuccess(Object data, int flag) {
        Logger.error("dev", "-------xpush register success!!!!!");
    }

    @Override
    public void onFail(Object data, int errCode, String msg) {
        Logger.error("dev", "-------xpush register fail!;" + msg + ",i:" + errCode);
    }
}
