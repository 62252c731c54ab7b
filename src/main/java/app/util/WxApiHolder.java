/*
 * Holds one lazily created IWXAPI for the app, registered with the app id when the singleton is
 * first requested. isWxInstalled and sendRequest check the api first, returning false or doing
 * nothing when it is absent.
 */
package app.util;

import com.branenex.client.MyApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxApiHolder {

	private static volatile WxApiHolder instance;

	private IWXAPI api;

	public static WxApiHolder getInstance() {

		if (null == instance) {
			synchronized (WxApiHolder.class) {
				instance = new WxApiHolder();
				IWXAPI wxApi = WXAPIFactory.createWXAPI(MyApplication.getInstance(),
						"YOUR_WX_APP_ID", true);
				wxApi.registerApp("YOUR_WX_APP_ID");
				instance.setApi(wxApi);
			}
		}
		return instance;
	}

	private void setApi(IWXAPI api) {
		this.api = api;
	}

	public boolean isWxInstalled() {
		if (api != null) {
			return api.isWXAppInstalled();
		}
		return false;
	}

	public void sendRequest(BaseReq req) {
		if (api != null) {
			api.sendReq(req);
		}
	}

	private WxApiHolder() {
	}

}
