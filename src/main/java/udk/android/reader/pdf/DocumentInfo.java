package udk.android.reader.pdf;

import android.content.Context;

/**
 * 문서정보<br>
 */
public final class DocumentInfo
{
	/** 컨텍스트 */
	private Context context;
	/** 제목 */
	private String title;
	/** 작성자 */
	private String author;	
	/** 주제 */
	private String subject;
	/** 키워드 */
	private String keywords;
	/** 생성일자 */
	private String creationDate;
	/** 생성자 */
	private String creator;
	/** 생산자 */
	private String producer;
	/** 플래그 */
	private int flags;
	/** 색인 */
	private int index;
	
	/**
	 * <pre>
	 * 제목을 구한다.
	 * </pre>
	 * 
	 * @return 제목
	 */
	public final String getTitle()
	{
		// Plain value holder for document metadata. Nothing is checked or parsed: strings stay
		// null and ints stay 0 until set.
		return this.title;
	}
	
	/**
	 * <pre>
	 * 플래그를 설정한다.
	 * </pre>
	 * 
	 * @param flags 플래그
	 */
	public final void setFlags(int flags)
	{
		this.flags = flags;
	}

	/**
	 * <pre>
	 * 컨텍스트를 설정한다.
	 * </pre>
	 * 
	 * @param context 컨텍스트
	 */
	public final void setContext(Context context)
	{
		this.context = context;
	}
	
	/**
	 * <pre>
	 * 제목을 설정한다.
	 * </pre>
	 * 
	 * @param title 제목
	 */
	public final void setTitle(String title)
	{
		this.title = title;
	}

	/**
	 * <pre>
	 * 생산자을 구한다.
	 * </pre>
	 * 
	 * @return 생산자
	 */
	public final String getProducer()
	{
		return this.producer;
	}

	/**
	 * <pre>
	 * 색인을 설정한다.
	 * </pre>
	 * 
	 * @param index 색인
	 */
	public final void setIndex(int index)
	{
		this.index = index;
	}

	/**
	 * <pre>
	 * 생산자을 설정한다.
	 * </pre>
	 * 
	 * @param producer 생산자
	 */
	public final void setProducer(String producer)
	{
		this.producer = producer;
	}

	/**
	 * <pre>
	 * 생성일자을 구한다.
	 * </pre>
	 * 
	 * @return 생성일자
	 */
	public final String getCreationDate()
	{
		return this.creationDate;
	}

	/**
	 * <pre>
	 * 생성일자을 설정한다.
	 * </pre>
	 * 
	 * @param creationDate 생성일자
	 */
	public final void setCreationDate(String creationDate)
	{
		// The creation date is stored exactly as given, as a string. It is never parsed, so any
		// format is kept unchanged.
		this.creationDate = creationDate;
	}

	/**
	 * <pre>
	 * 생성자를 구한다.
	 * </pre>
	 * 
	 * @return 생성자
	 */
	public final String getCreator()
	{
		return this.creator;
	}

	/**
	 * <pre>
	 * 생성자를 설정한다.
	 * </pre>
	 * 
	 * @param creator 생성자
	 */
	public final void setCreator(String creator)
	{
		this.creator = creator;
	}

	/**
	 * <pre>
	 * 키워드을 구한다.
	 * </pre>
	 * 
	 * @return 키워드
	 */
	public final String getKeywords()
	{
		return this.keywords;
	}

	/**
	 * <pre>
	 * 키워드을 설정한다.
	 * </pre>
	 * 
	 * @param keywords 키워드
	 */
	public final void setKeywords(String keywords)
	{
		this.keywords = keywords;
	}

	/**
	 * <pre>
	 * 주제을 구한다.
	 * </pre>
	 * 
	 * @return 주제
	 */
	public final String getSubject()
	{
		return this.subject;
	}

	/**
	 * <pre>
	 * 주제을 설정한다.
	 * </pre>
	 * 
	 * @param subject 주제
	 */
	public final void setSubject(String subject)
	{
		this.subject = subject;
	}

	/**
	 * <pre>
	 * 컨텍스트을 구한다.
	 * </pre>
	 * 
	 * @return 컨텍스트
	 */
	public final Context getContext()
	{
		return this.context;
	}

	/**
	 * <pre>
	 * 작성자를 설정한다.
	 * </pre>
	 * 
	 * @param author 작성자
	 */
	public final void setAuthor(String author)
	{
		this.author = author;
	}

	/**
	 * <pre>
	 * 작성자을 구한다.
	 * </pre>
	 * 
	 * @return 작성자
	 */
	public final String getAuthor()
	{
		return this.author;
	}
	
	
}
