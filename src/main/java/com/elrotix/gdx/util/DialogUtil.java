package com.elrotix.gdx.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

public class DialogUtil {
	private static int ID = 1;
	/**
	 * The ids are 1 to 5 in declaration order; their only use is to tell messages apart.
	 */
	final static int SET_PROGRESS_DIALOG = ID ++;
	final static int CANCEL_PROGRESS_DIALOG = ID ++;
	final static int SHOW_MESSAGE_DIALOG = ID ++;
	final static int SHOW_CHOOSE_DIALOG = ID ++;
	final static int SHOW_CHOOSE_DIALOGX = ID ++;
	/**
	 * Progress dialogs are kept by key, so repeated calls with the same key update one dialog
	 * instead of creating new ones.
	 */
	final static HashMap<Object, ProgressDialog> MAP = new HashMap<Object, ProgressDialog>();
	
	private static Handler handler;
	/**
	 * 初始化在context上显示对话框的消息处理器
	 * 
	 * @param context
	 */
	public final static void init( final Context context ){
		// The Handler is bound to the looper of the thread that calls init. Dialogs are built
		// there even when requested from other threads, such as the GL thread.
		handler = new Handler( new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				final Pack pack = (Pack)msg.obj;
				if( msg.what == SET_PROGRESS_DIALOG ){
					// The pack carries no dialog when none existed for this key at request time.
					// The map is read again here, so a dialog created by an earlier message for
					// this key is reused; otherwise the dialog is created and recorded here.
					if( pack.progressDialog == null) pack.progressDialog = MAP.get(pack.key);
					if( pack.progressDialog == null){
						ProgressDialog pd = new ProgressDialog(context);
						MAP.put(pack.key, pd);
						pack.progressDialog = pd;
					}
					pack.progressDialog.setTitle(pack.title);
					pack.progressDialog.setMessage(pack.msg);
					if( ! pack.progressDialog.isShowing() ) pack.progressDialog.show();
				}else if(msg.what == CANCEL_PROGRESS_DIALOG){
					ProgressDialog pd = null;
					if( pack.progressDialog != null )	pd = pack.progressDialog;
					else if( pack.key != null ) pd = MAP.get( pack.key );
					
					if(pd != null ) pd.cancel();
				}else if(msg.what == SHOW_MESSAGE_DIALOG ){
					// msg is rewritten and handled again in the same call, so any open progress
					// dialog is cancelled before the alert appears.
					msg.what = CANCEL_PROGRESS_DIALOG;//隐藏加载对话框
					handleMessage(msg);
					
					new AlertDialog.Builder(context)
					.setTitle(pack.title).setMessage(pack.msg).setPositiveButton("ok", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							if( pack.listener != null ){
								// The dialog argument is passed as null, so listeners must not
								// rely on it.
								pack.listener.onClick(null, 0);
							}
						}
					})
					.show();

				}else if(msg.what == SHOW_CHOOSE_DIALOG ){
					msg.what = CANCEL_PROGRESS_DIALOG;//隐藏加载对话框
					handleMessage(msg);
					new AlertDialog.Builder(context)
					.setItems(pack.list, pack.listener)
					.show();
				}else if(msg.what == SHOW_CHOOSE_DIALOGX ){
					msg.what = CANCEL_PROGRESS_DIALOG;//隐藏加载对话框
					handleMessage(msg);
					new AlertDialog.Builder(context).setTitle(pack.title).setMessage(pack.msg)
					.setPositiveButton("ok", pack.listener)
					.setNegativeButton("cancel", null)
					.show();
				}
				return true;
			}
		});
	}
	
	public final static void cancel(Object key){
		Pack pack = new Pack();
		pack.key = key; 
		handler.obtainMessage(CANCEL_PROGRESS_DIALOG, pack).sendToTarget();
	}
	
	
	public static void showDialog(Object object , String title, String meseeage){
		// The key is turned into a string, so the progress dialog of the object itself is
		// cancelled first.
		cancel(object);
		showDialog(object.toString(), title, meseeage);
	}
	public static void showDialog(Object object , String title, int meseeage){
		showDialog(object, title, String.valueOf(meseeage));
	}
	/**
	 * 	显示加载对话框
	 * 
	 * 
	 * @param key
	 * @param title
	 * @param message
	 */
	public final static void showProgressDialog( Object key , String title, String message ){
		Pack pack = new Pack();
		// The map is read on the caller's thread; a dialog created by a message that is still
		// pending won't be found here, but the handler looks again before creating one.
		pack.progressDialog = MAP.get(key);	
		pack.key = key; 
		pack.title = title;
		pack.msg = message;
		handler.obtainMessage(SET_PROGRESS_DIALOG, pack).sendToTarget();
	}
	/**
	 * 显示确定对话框

	 * @param title
	 * @param meseeage
	 */
	public static void showDialog( String key, String title, String meseeage){
		// Cancel is queued before the alert, so the loading dialog closes first.
		cancel(key);
		Pack pack = new Pack();
		pack.title = title;
		pack.msg = meseeage;
		handler.obtainMessage(SHOW_MESSAGE_DIALOG, pack).sendToTarget();
	}
	
	/**
	 * 显示确定对话框
	 * @param title
	 * @param meseeage
	 */
	public static void showDialog( String title, String meseeage){
		Pack pack = new Pack();
		pack.title = title;
		pack.msg = meseeage;
		handler.obtainMessage(SHOW_MESSAGE_DIALOG, pack).sendToTarget();
	}
	/**
	 * 弹出确定警告框
	 * @param title
	 * @param meseeage
	 */
	public static void showDialog( String title, String meseeage, DialogInterface.OnClickListener listener){
		Pack pack = new Pack();
		pack.title = title;
		pack.msg = meseeage;
		pack.listener = listener;
		handler.obtainMessage(SHOW_MESSAGE_DIALOG, pack).sendToTarget();
	}
	
	/**
	 * 从选择列表中进行选择
	 * @param list
	 * @param listener
	 */
	public final static void showChoose(String[] list,  DialogInterface.OnClickListener listener){
		Pack pack = new Pack();
		pack.list = list;
		pack.listener = listener;
		handler.obtainMessage(SHOW_CHOOSE_DIALOG, pack).sendToTarget();
	}
	
	
	/**
	 * 确实标题内容、确定、取消
	 * @param title			
	 * @param message		
	 * @param onOK
	 */
	public final static void showChoose(String title, String message, DialogInterface.OnClickListener onOK){
		Pack pack = new Pack();
		pack.title = title;
		pack.msg = message;
		pack.listener = onOK;
		handler.obtainMessage(SHOW_CHOOSE_DIALOGX, pack).sendToTarget();
	}
	
	
	
	
	static final class Pack{
		/**
		 * 依据何种属性保存并锁定progreesDialog
		 */
		public Object key;	
		public ProgressDialog progressDialog;	//已经创建好的进度条
		public String title;
		public String msg;
		public DialogInterface.OnClickListener listener;
		public String[] list;
		
		private Pack(){}
	}
	
	
}
