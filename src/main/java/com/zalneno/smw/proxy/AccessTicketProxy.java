/*
 * Only declares the callback a login flow uses to hand back a ticket or report cancellation.
 */
package com.zalneno.smw.proxy;

/**
 * 需要登录凭证的页面通过 OnAccessTicketAvaible 得到登录结果
 */
public class AccessTicketProxy {

	/** 登录成功时得到 access_ticket，关闭登录时 onLoginCancel */
	public interface OnAccessTicketAvaible {
		public void onTakenTicket(String accessTicket);

		public void onLoginCancel();
	}
}
