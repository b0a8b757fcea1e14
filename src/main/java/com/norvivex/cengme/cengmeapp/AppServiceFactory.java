/*
 * Keeps one lazily created factory, made under a class lock so concurrent first calls still share
 * one instance. It stores a WoneyWillOperation that other code sets and fetches through it.
 */
package com.norvivex.cengme.cengmeapp;

import com.norvivex.cengme.operation.WoneyWillOperation;

/**
 * 
 * 接口的工厂
 */
public class AppServiceFactory {
	// 单例对象
	private static AppServiceFactory appServiceFactory;

	private WoneyWillOperation woneyWillOperation;

	/**
	 * 获取工厂的单例对象
	 */
	public synchronized static AppServiceFactory getFactory() {
		if (appServiceFactory == null) {
			appServiceFactory = new AppServiceFactory();
		}
		return appServiceFactory;
	}

	/**
	 * Returns null until setWoneyWillOperation has been called, as AppSerivceConfig.init does.
	 */
	public WoneyWillOperation getWoneyWillOperation() {
		return woneyWillOperation;
	}

	public void setWoneyWillOperation(WoneyWillOperation woneyWillOperation) {
		this.woneyWillOperation = woneyWillOperation;
	}
}
