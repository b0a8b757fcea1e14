/*
 * Lazily creates one lock-guarded config instance. Calling init gets the shared AppServiceFactory
 * and stores a new WoneyWillOperation in it. destoryFactory undoes this: it clears the operation
 * and drops both static references.
 */
package com.norvivex.cengme.cengmeapp;

import com.norvivex.cengme.operation.WoneyWillOperation;

/**
 * AppSerivceConfig的初始化
 * */
public class AppSerivceConfig {
	
	private static AppSerivceConfig appSerivceConfig;
	private static AppServiceFactory appServiceFactory;

	/**
	 * 获取单例对象
	 * */
	public synchronized static AppSerivceConfig getInstance(){
		if(appSerivceConfig == null){
			appSerivceConfig = new AppSerivceConfig();
		}
		return appSerivceConfig;
	}

	/**
	 * Must run before anyone reads the operation from the factory, which returns null until then.
	 * Each call replaces the stored operation with a new instance.
	 */
	public void init(){
		appServiceFactory = AppServiceFactory.getFactory();
		appServiceFactory.setWoneyWillOperation(new WoneyWillOperation());
	}
	
	/**
	 * 销毁工厂
	 * */
	public static void destoryFactory(){
		//清空对象
		appSerivceConfig = null;
		
		// The reference is null when init never ran. getFactory still returns the same factory
		// singleton afterwards, now holding a null operation.
		if(appServiceFactory != null){
			appServiceFactory.setWoneyWillOperation(null);
			appServiceFactory = null;
		}
	}
	
}
