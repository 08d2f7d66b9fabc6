/*
 * Keeps a process-wide stack of Activities, so screens can be closed from the top, by account-flow
 * membership or all at once. Lookups go through getStack, which first drops entries that are
 * finishing or destroyed. finishActivity both removes an entry and finishes it if it is not
 * already finishing.
 */
package com.landevik.wenjin.control;

import android.app.Activity;

import com.landevik.wenjin.ui.FindPasswordFourActivity;
import com.landevik.wenjin.ui.FindPasswordOneActivity;
import com.landevik.wenjin.ui.FindPasswordThreeActivity;
import com.landevik.wenjin.ui.FindPasswordTwoActivity;
import com.landevik.wenjin.ui.GetIdentifyNumActivity;
import com.landevik.wenjin.ui.LoginActivity;
import com.landevik.wenjin.ui.RegisterActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Activity 栈管理
 */
public class AppManager {

	// 登录、注册、找回密码流程中的界面，流程结束时一起关闭
	private static final List<Class<?>> ACCOUNT_FLOW = Arrays.<Class<?>>asList(
			FindPasswordFourActivity.class, FindPasswordThreeActivity.class,
			FindPasswordTwoActivity.class, FindPasswordOneActivity.class,
			GetIdentifyNumActivity.class, RegisterActivity.class, LoginActivity.class);

	/**
	 * Created lazily by getAppManager on first use and shared after that.
	 */
	private static AppManager instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();

	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	// 结束栈顶 Activity
	public void finishActivity() {
		Stack<Activity> stack = getStack();
		if (!stack.isEmpty()) {
			// The top is the most recently added activity that is still running.
			finishActivity(stack.lastElement());
		}
	}

	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			// finish is skipped for an activity that is already finishing, so it is not finished
			// twice.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	public void finishActivityList() {
		// Iterates over a copy because finishActivity removes entries from the stack during the
		// loop. Matching uses the exact class, so subclasses of the flow screens are not closed.
		for (Activity activity : new ArrayList<Activity>(getStack())) {
			if (ACCOUNT_FLOW.contains(activity.getClass())) {
				finishActivity(activity);
			}
		}
	}

	public void finishAllActivity() {
		for (Activity activity : new ArrayList<Activity>(getStack())) {
			finishActivity(activity);
		}
		activityStack.clear();
	}

	// 仍在运行的 Activity（已结束的从栈中去掉）
	public Stack<Activity> getStack() {
		Iterator<Activity> it = activityStack.iterator();
		while (it.hasNext()) {
			Activity activity = it.next();
			// Pruning here keeps callers from seeing activities that were finished without going
			// through finishActivity.
			if (activity.isFinishing() || activity.isDestroyed()) {
				it.remove();
			}
		}
		// The live stack is returned, not a copy, so callers that change it change the manager's
		// state.
		return activityStack;
	}
}
