/*
 * Renders the PDF's current page text as an HTML document. buildPageHtml writes the head
 * (background colour, a JavaScript zoom function) and a body whose font size is 75 percent times
 * fontRatio. It then calls buildPageText, which reads the page text as XML and renders each
 * TextBlock element through buildTextBlock as a styled div with one line per paragraph. Night mode
 * swaps in the configured colours. On SDK levels below 11 every percent sign is written as "%25"
 * instead of "%".
 */
package udk.android.reader.pdf;

import android.os.Build;

import org.w3c.dom.Element;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.resource.ResourceStrings;
import app.android.util.LogUtil;
import app.android.util.ValueChecker;
import udk.android.util.xml.XmlUtil;

/**
 * PDF 텍스트정보 HTML 생성기
 */
public class PageHtmlBuilder {

	private PDF pdf;
	
	PageHtmlBuilder( PDF pdf ){
		this.pdf = pdf;
	}
	
	/**
	 * 페이지 텍스트 정보 반환
	 */
	private String buildPageText( int index, boolean nightMode, int lineHeight ){
		StringBuffer sb = new StringBuffer();
		try {
			// A blank result short-circuits to a single div holding the no-text message, coloured
			// with the night colour or black. Any exception while parsing is logged, and whatever
			// blocks were built so far are returned, possibly an empty string.
			String pageTextAsXmlSL = this.pdf.getPageTextAsXMLSL( index ); 
			if( !ValueChecker.isBlank( pageTextAsXmlSL )){
				// 문단 텍스트를 CDATA로 감싼다
				String pageXml = pageTextAsXmlSL
					.replaceAll( "<Paragraph>", "<Paragraph><![CDATA[" )
					.replaceAll( "</Paragraph>", "]]></Paragraph>" );
				Element[] textBlocks = new XmlUtil( pageXml, "UTF-8" ).getElements( "TextBlock" );
				for( Element e : textBlocks ){
					sb.append( PageHtmlBuilder.buildTextBlock( e, nightMode, lineHeight ));
				}
			} else {
				return "<div style='color:rgb(" + (nightMode ? LibConfiguration.NIGHTMODE_FONT_COLOR_R + "," + LibConfiguration.NIGHTMODE_FONT_COLOR_G + "," + LibConfiguration.NIGHTMODE_FONT_COLOR_B : "0,0,0") + ")'>"+ ResourceStrings.pageHasNoTextMessage +"</div>";
			}
		} catch( Exception ex ){
			LogUtil.e( ex );
		}
		return sb.toString();
	}
	
	/**
	 * PDF XML 블록 텍스트 HTML 생성
	 */
	private static String buildTextBlock( Element textBlockElement, boolean nightMode, int lineHeight ){
		// Chosen per call from the SDK level and used for both the CSS line-height unit and
		// percent signs in the text.
		String percentCode = Build.VERSION.SDK_INT >= 11 ? "%" : "%25"; 
		// HTML 생성시 사용될 임시 버퍼
		StringBuffer sb = new StringBuffer();
		
		// 글자 색 반환
		String color = LibConfiguration.NIGHTMODE_FONT_COLOR_R + "," + LibConfiguration.NIGHTMODE_FONT_COLOR_G + "," + LibConfiguration.NIGHTMODE_FONT_COLOR_B;
		// Outside night mode the block's own "color" attribute (an "r,g,b" string) is used, and
		// white is turned into black so text stays visible on the white background. In night mode
		// the configured night colour is always used.
		if( !nightMode ){
			color = textBlockElement.getAttribute( "color" );
			if( "255,255,255".equals( color ) ){
				color = "0,0,0";
			}
		}
		
		// 폰트 사이즈 설정
		float calibratedFontSize = 1.0f;
		try {
			// Scales the fontsize attribute by 0.1 into em units, so fontsize "12" gives 1.2em. An
			// unparsable or missing value throws, which is logged, and the size stays at 1.0em.
			calibratedFontSize = Float.parseFloat( textBlockElement.getAttribute( "fontsize" ) )*0.1f;
		} catch( Exception ex ){
			LogUtil.e( ex );
		}
		
		// 스타일 설정
		String style = "line-height:" + (lineHeight) + percentCode + ";";
		// Bold and italic are added only when the attribute equals "yes" regardless of case; any
		// other value leaves normal weight or style.
		if( "yes".equalsIgnoreCase( textBlockElement.getAttribute( "fontbold" ) ) ){
			style += "font-weight:bold;";
		}
		if( "yes".equalsIgnoreCase( textBlockElement.getAttribute( "fontitalic" ) ) ){
			style += "font-style:italic;";
		}

		// DIV 시작
		sb.append( "<div style='padding-top:5pt;padding-bottom:5pt;color:rgb(" + color + ");" + "font-size:" + calibratedFontSize + "em;" + style + "'>" );
		
		// 본문 처리
		Element[] paragraphElements = XmlUtil.findElements( textBlockElement, "Paragraph" );
		for( Element e : paragraphElements ){
			String s = XmlUtil.getText( e );
			// Missing paragraph text becomes an empty string so the paragraph still produces its
			// line break.
			if( s == null ){
				s = "";
			}
			// 본문 텍스트가 HTML 태그로 해석되지 않도록 이스케이프한다
			s = s.replace( "&", "&amp;" ).replace( "<", "&lt;" ).replace( ">", "&gt;" );
			// Ampersand is escaped before < and > so the entities created for them are not escaped
			// twice. Percent signs are then rewritten with percentCode, and every paragraph ends
			// with <br>.
			sb.append( s.replaceAll( "%", percentCode ) + "<br>" );
		}
		
		// DIV 종료
		sb.append( "</div>" );
		
		return sb.toString();
	}
	
	/**
	 * 페이지 텍스트정보 HTML 생성
	 */
	public final String buildPageHtml( float fontRatio, boolean nightMode, int lineHeight ){
		String percentCode = Build.VERSION.SDK_INT >= 11 ? "%" : "%25"; 
		// The page is read when this is called, so the HTML always reflects the page current at
		// that moment.
		int index = this.pdf.getPage(); 
		// Example: fontRatio 2.0 gives a body font size of 150.0%. The zoom script strips the unit
		// from body.style.fontSize, multiplies by its ratio and writes the unit back, so zoom(2)
		// on 150% gives 300%.
		return new StringBuffer()
 			.append( "<html>" )
			.append( "<head>" )
			.append( "<meta http-equiv=\"Content-Type\" content=\"text/html;charset=utf-8\"/>" )
			.append( "<style type=\"text/css\">" )
			.append( "body {" )
			.append( "background : rgb(" + (nightMode ? LibConfiguration.NIGHTMODE_BG_COLOR_R + "," + LibConfiguration.NIGHTMODE_BG_COLOR_G + "," + LibConfiguration.NIGHTMODE_BG_COLOR_B : "255,255,255") + ");" )
			.append( "text-align : left;" )
			.append( "}" )
			.append( "</style>" )
			.append( "<script language='javascript'>function zoom( ratio ){ var z = document.body.style.fontSize.replace( '" + percentCode + "', '' ); document.body.style.fontSize = ( z * ratio ) + '" + percentCode + "'; }</script>" )
			.append( "</head>" )
			.append( "<body style=\"font-size:" + (75 * fontRatio) + percentCode + ";\">" )
			.append( buildPageText( index, nightMode, lineHeight ) )
			.append( "</body>" )
			.append( "</html>" )
			.toString();
	}
	
}
