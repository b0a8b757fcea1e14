/*
 * Maps each animation choice to its effect class and creates a fresh instance on every
 * getAnimator() call through the no-argument constructor. A failed instantiation becomes an Error,
 * so callers have no checked exception to handle.
 */
package com.norvivex.cengme.utils;

import com.norvivex.cengme.alldialog.BaseEffects;
import com.norvivex.cengme.alldialog.Fall;
import com.norvivex.cengme.alldialog.NewsPaper;

/**
 * NiftyDialogBuilder 的弹出动画
 */
public enum Effectstype {
	Fall(Fall.class),
	Newspager(NewsPaper.class);

	private Class<? extends BaseEffects> effectsClazz;

	private Effectstype(Class<? extends BaseEffects> mclass) {
		effectsClazz = mclass;
	}

	public BaseEffects getAnimator() {
		try {
			return effectsClazz.newInstance();
		} catch (Exception e) {
			throw new Error("Can not init animatorClazz instance");
		}
	}
}
