/*
 * Records microphone audio as AAC in an MPEG-4 file at one fixed path in the media temp directory,
 * so each recording overwrites the last. A non-null recorder means recording is in progress.
 * startRecording first stops any running session without reporting a result. stopRecording
 * releases the recorder and hands the file to the stored callback only when success was requested
 * and stop did not throw. The callback is cleared either way.
 */
package udk.android.reader.view.pdf;

import android.annotation.TargetApi;
import android.media.MediaRecorder;
import android.os.Build;

import java.io.File;

import udk.android.reader.env.LibConfiguration;
import app.android.util.LogUtil;
import app.android.util.ResultCallback;

public class AudioRecorder {
    private PDFView pdfView;
    private File outputFile;
   	private MediaRecorder recorder;
   	private ResultCallback listener;
    
   	/**
   	 * Constructor
   	 */
    public AudioRecorder(PDFView pdfView) {
    	this.pdfView = pdfView;
    	
    	this.outputFile = new File(LibConfiguration.getMediaTempDir(pdfView.getContext()) + File.separator + "rec" + ".mp4");
    }
    
    /**
     * MIME type
     */
    public static String getMimeType() {
    	return "audio/mp4";
    }
    
    /**
     * Stop recording
     * 
     * @param success	<code>true</code> if success; otherwises <code>false</code>
     */
    public final void stopRecording(boolean success) {
    	if(this.isRecording()) {
	    	boolean stopped = true;
	    	try {
	    		this.recorder.stop();
	    	}
	    	catch (RuntimeException e) {
	    		// No valid data was captured; the file is not usable.
	    		LogUtil.e(e);
	    		stopped = false;
	    	}
	    	// Release runs whether or not stop threw. Nulling the field afterwards is what makes
	    	// isRecording report false.
	    	this.recorder.release();
	    	this.recorder = null;
	    	
	    	if(success && stopped && this.listener != null) {
	    		this.listener.onResult(this.outputFile);
	    	}
	    	this.listener = null;
    	}
    }
    
	/**
	 * Start recording
	 * 
	 * @return <code>true</code> if OK; otherwise <code>false</code>
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
	public final boolean startRecording(ResultCallback listener) {
		if(isRecording()) {
			// An earlier session is ended with success false, so its callback is dropped without a
			// result.
			stopRecording(false);
		}
		
		this.recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		// The output format is set before the encoder and the output file, the order MediaRecorder
		// requires.
		recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		recorder.setOutputFile(outputFile.getAbsolutePath());
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		
		boolean result = true;
		
		try {
		    recorder.prepare();
		    recorder.start();
		    
		    // Keep callback
		    this.listener = listener;
		}
		catch (Exception e) {
			LogUtil.e(e);
			
			// On failure the recorder is released and cleared, so isRecording reports false and
			// the new listener is never stored.
			recorder.release();
			recorder = null;
			
			result = false;
		}
		
		return result;
	}
	
	/**
	 * Recording 여부
	 */
	public final boolean isRecording() {
		return this.recorder != null;
	}
}
