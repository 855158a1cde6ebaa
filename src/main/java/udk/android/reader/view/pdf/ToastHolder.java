package udk.android.reader.view.pdf;

import android.content.Context;
import android.widget.Toast;

import app.android.util.StatusResult;

/**
 * {@link StatusResult} 토스트 메시지 홀더 
 * 
 */
public final class ToastHolder {
	
	/**
	 * 토스트 메시지 
	 */
	private StatusResult toast;
	
	/**
	 * 토스트 메시지 표시 후 초기화 
	 * 
	 * @param context {@link Context}
	 */
	public final void showMessage(Context context){
		// Shows the message once; later calls show nothing until a new message is held.
		if(this.toast != null) {
			Toast.makeText(context, this.toast.message, Toast.LENGTH_SHORT).show();
		}
		
		if(this.toast != null) {
			// The success flag is cleared on the shared StatusResult itself, not only on this
			// holder.
			this.toast.success = false;
			this.toast = null;
		}
	}
	
	/**
	 * 토스트 메시지 여부 반환 
	 * 
	 * @return 토스트 메시지 존재 여부
	 */
	public final boolean hasMessage(){
		return this.toast != null;
	}

}
