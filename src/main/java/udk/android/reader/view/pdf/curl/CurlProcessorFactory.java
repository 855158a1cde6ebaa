package udk.android.reader.view.pdf.curl;

import udk.android.reader.view.pdf.PDFView;

/**
 * 페이지 애니메이션 프로세서를 생성하는 팩토리를 정의함
 * 
 */
public interface CurlProcessorFactory {
	
	// 페이지 상호작용을 위한 프로세서를 생성함
	CurlProcessor create(PDFView view, boolean forward);
}
