package app.android.util;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Zip File 의 엔트리를 File 트리로 제공하는 모듈 <br/>
 * 
 * Root 생성 시 전체 Zip 트리를 읽어들인다. <br/>
 *
 */
public class ZipEntryFile extends File {

	private static final long serialVersionUID = -2832955109045587329L;

	/**
	 * Zip entry names always use "/", whatever the platform separator.
	 */
	private static final String ZIP_SEPARATOR = "/";

	private ZipFile zipFile; // 기준 Zip 파일

	private List children; // 현재 디렉토리가 가진 Child 파일/디렉토리 정보
	private ZipEntryFile parent; // 현재 파일/디렉토리의 부모 파일/디렉토리

	private String entryName; // zip entry 명. Root 일 경우 null

	// 1: 이름순, 2: 이름 역순, 3: 수정일순, 4: 수정일 역순, 5: 크기순, 6: 크기 역순
	private int sortMethod;

	/**
	 * Root 구성을 위해 생성. Root ZipEntryFile 은 이것만 있음..
	 */
	public ZipEntryFile(ZipFile zipFile) {
		// The root's File path is the zip path itself.
		super(zipFile.getName());
		this.zipFile = zipFile;
		children = new ArrayList();
		sortMethod = 1;
		initZipEntryTree();
	}

	/**
	 * private 으로 처리. Root 외 Child 파일을 위해 사용.
	 */
	private ZipEntryFile(ZipFile zipFile, String entryName) {
		// "!" joins the zip path and the entry name, e.g. "a.zip!dir/b.txt".
		super(zipFile.getName() + "!" + entryName);
		this.zipFile = zipFile;
		children = new ArrayList();
		this.entryName = entryName;
		sortMethod = 1;
	}

	/**
	 * entryName 정보를 바탕으로 zip tree 를 구성한다.
	 */
	private void initZipEntry( String entryName ) {
		// Directory entries end with "/"; "dir/sub/" becomes "dir/sub" to match the names used by
		// find.
		entryName = entryName.replaceAll(ZIP_SEPARATOR + "$", ""); // Zip Entry Name 끝의 Separator 제거
		// Duplicates, and directories already created as parents, are skipped.
		if ( find(entryName) == null ) { // 해당 엔트리가 존재하지 않을 경우엔 생성
			ZipEntryFile parentFile;
			int indexOfSeparator = entryName.lastIndexOf(ZIP_SEPARATOR); // 마지막 Separator 문자열 인덱스 발견
			if ( indexOfSeparator >= 0 ) {
				String parentEntryName = entryName.substring(0 , indexOfSeparator); // 부모(상위)
																					// 엔트리
																					// 명.
						parentFile = find(parentEntryName);
				if ( parentFile == null ) { // 부모가 없을경우엔 먼저 생성한다.
					// Missing parents are built first, so "a/b/c.txt" alone creates a, a/b and
					// then a/b/c.txt.
					initZipEntry(parentEntryName);
					parentFile = find(parentEntryName);
				}
			} else {
				// Top-level entries hang directly under the root.
				parentFile = this; // 최상위 엔트리일 경우엔 자기 자신을 부모파일로 지정.
			}
			ZipEntryFile zipEntryFile = new ZipEntryFile( 
					zipFile , entryName );
			parentFile.children.add( zipEntryFile);
			zipEntryFile.parent = parentFile;
		}
	}

	/**
	 * Zip Tree 를 새로 구성한다.
	 */
	private void initZipEntryTree() {
		// Entry order doesn't matter, because missing parents are created on demand.
		Enumeration entries = zipFile.entries();
		while (entries.hasMoreElements()) {
			initZipEntry(((ZipEntry) entries.nextElement()).getName());
		}
	}

	@Override
	public int compareTo(File aFile) { // 비교 대상 파일
		// Modes 1 and 2 compare full paths character by character, ignoring case. Modes 3 to 6 use
		// lastModified and length, which an entry reads from its zip entry.
		if ( sortMethod == 1 ) {
			String thisPath = this.getAbsolutePath().toLowerCase();
			String targetPath = aFile.getAbsolutePath().toLowerCase();
			int len = Math.min(thisPath.length(), targetPath.length());
			for (int i = 0; i < len; i++) {
				if (thisPath.charAt(i) < targetPath.charAt(i))
					return -1;
				else if (thisPath.charAt(i) > targetPath.charAt(i))
					return 1;
			}
			if ( thisPath.length() > targetPath.length() )
				return 1;
			else
				return -1;
		} else if ( sortMethod == 2 ) {
			String thisPath = this.getAbsolutePath().toLowerCase();
			String targetPath = aFile.getAbsolutePath().toLowerCase();
			int len = Math.min(thisPath.length(), targetPath.length());
			for (int i = 0; i < len; i++) {
				if (thisPath.charAt(i) < targetPath.charAt(i))
					return 1;
				else if (thisPath.charAt(i) > targetPath.charAt(i))
					return -1;
			}
			if ( thisPath.length() > targetPath.length() )
				return -1;
			else
				return 1;
		} else if ( sortMethod == 3 ) {
			return Long.compare(this.lastModified(), aFile.lastModified());
		} else if ( sortMethod == 4 ) {
			return Long.compare(aFile.lastModified(), this.lastModified());
		} else if ( sortMethod == 5 ) {
			return Long.compare(this.length(), aFile.length());
		} else if ( sortMethod == 6 ) {
			return Long.compare(aFile.length(), this.length());
		} else {
			return 1;
		}
	}

	/**
	 * 지정된 엔트리명을 갖는 파일을 검색한다.
	 */
	public ZipEntryFile find(String inputEntryName) {
		// Depth-first search from this node; during construction it runs once for every entry.
		if ( inputEntryName.equals( entryName ) ) {
			return this;
		}
		Iterator iter = children.iterator();
		while (iter.hasNext()) {
			ZipEntryFile f = ((ZipEntryFile) iter.next()).find(inputEntryName);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	@Override
	public String getAbsolutePath() {
		String zipFileName = zipFile.getName();
		// e.g. "a.zip!dir/b.txt"; the root returns the zip path alone.
		return isRoot() ? zipFileName : zipFileName + "!" + entryName;
	}

	public List getChildren() {
		return children;
	}

	@Override
	public String getName() {
		// /dev/block/mmcblk0!csc.png 인 경우 csc.png 만 리턴
		// /dev/block/mmcblk0 인 경우 mmcblk0 만 리턴
		String absolutePath = getAbsolutePath();
		// The root returns the zip file's own name; a child returns the part after the last "/".
		return isRoot() ? new File(absolutePath).getName()
				: entryName.lastIndexOf(ZIP_SEPARATOR) >= 0 ? entryName.substring(entryName.lastIndexOf(ZIP_SEPARATOR) + 1)
						: entryName;
	}

	@Override
	public File getParentFile() {
		// The root's parent is the directory holding the zip file.
		return isRoot() ? new File(zipFile.getName()).getParentFile() : parent;
	}

	@Override
	public boolean isDirectory() {
		// The root, and entries that have no zip entry of their own (implied directories), count
		// as directories.
		boolean result = true;
		if ( !ValueChecker.isBlank(entryName) ) {
			ZipEntry entry = zipFile.getEntry( entryName );
			if ( entry != null && !entry.isDirectory()) {
				result = false;
			}
		}
		return result;
	}

	@Override
	public long lastModified() {
		// An entry reads its zip entry's time; the root, whose path is the zip file, reads the file's.
		ZipEntry entry = isRoot() ? null : zipFile.getEntry( entryName );
		return entry != null ? entry.getTime() : super.lastModified();
	}

	@Override
	public long length() {
		ZipEntry entry = isRoot() ? null : zipFile.getEntry( entryName );
		return entry != null ? entry.getSize() : super.length();
	}

	@Override
	public boolean isFile() {
		return !isDirectory();
	}

	/**
	 * Entry 명과 부모가 모두 null 인 경우만 Root 이다.
	 */
	public boolean isRoot() {
		// Children always have entryName set, so only the root matches.
		return entryName == null && parent == null;
	}

	@Override
	public File[] listFiles() {
		return listFiles( new AcceptAllFileFilter(this) );
	}

	@Override
	public File[] listFiles(FileFilter fileFilter) {
		List list = new ArrayList();
		for (Iterator iter = children.iterator(); iter.hasNext();) {
			File f = (File) iter.next();
			if (fileFilter == null || fileFilter.accept(f)) {
				list.add(f);
			}
		}
		// Returns null rather than an empty array when no child matches.
		return ValueChecker.hasItems(list) ? (File[]) list.toArray(new File[] {}) : null;
	}

	@Override
	public File[] listFiles(FilenameFilter filenameFilter) {
		List list = new ArrayList();
		for (Iterator iter = children.iterator(); iter.hasNext();) {
			File f = (File) iter.next();
			if (filenameFilter == null || filenameFilter.accept(f, f.getName())) {
				list.add(f);
			}
		}
		return ValueChecker.hasItems(list) ? (File[]) list.toArray(new File[] {}) : null;
	}

	public ZipEntryFile root() {
		return isRoot() ? this : parent.root();
	}

	public void setSortMethod( int sortMethod ) {
		// Applies to this node only; each child keeps its own setting.
		this.sortMethod = sortMethod;
	}

} // ZipEntryFile
