/*
 * Posts what 1 to the service handler when the connect thread dies with an uncaught error.
 */
package cn.meltania.gyy.tv.services;

class ConnectErrorHandler implements Thread.UncaughtExceptionHandler {
final XmppService service;

	ConnectErrorHandler(XmppService service) {
		this.service = service;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable error) {
		service.handler.sendEmptyMessage(1);
	}
}
