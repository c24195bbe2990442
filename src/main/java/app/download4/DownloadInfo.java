/*
 * Holds one download's URL, target path and progress counters; DownloadManager finds tasks by
 * comparing this URL. Size, progress, offset and status are volatile so a value written by one
 * thread is seen by readers on others, and their setters are package-private so only the download
 * package can change them.
 */
package app.download4;

public class DownloadInfo {
	private volatile int fileSize;
	private volatile int completeSize;
	/**
	 * Not set by the constructor, so it starts at 0 until setOffset is called.
	 */
	private volatile int offset;
	private volatile int status;
	private final String url;
	private final String savePath;
	private final String tempPath;

	private Object attachment;

	DownloadInfo(int fileSize, int completeSize, String urlStr, String path, int status) {
		this.fileSize = fileSize;
		this.completeSize = completeSize;
		this.url = urlStr;
		this.savePath = path;
		this.status = status;
		// The partial file sits beside the target, e.g. savePath a.zip gives a.zip.tmp.
		this.tempPath = path + ".tmp";
	}

	public int getCompleteSize() {
		return completeSize;
	}

	public Object getAttachment() {
		return attachment;
	}

	public int getFileSize() {
		return fileSize;
	}

	int getOffset() {
		return offset;
	}

	public String getSavePath() {
		return savePath;
	}

	public int getStatus() {
		return status;
	}

	String getTempPath() {
		return tempPath;
	}

	public String getUrl() {
		return url;
	}

	void setCompleteSize(int completeSize) {
		this.completeSize = completeSize;
	}

	public void setAttachment(Object attachment) {
		this.attachment = attachment;
	}

	void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	void setOffset(int offset) {
		this.offset = offset;
	}

	void setStatus(int status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return "LoadInfo [fileSize=" + fileSize + ", complete="
				+ completeSize + ", urlStr=" + url + ", savePath=" + savePath
				+ ", status=" + status + ", tempPath=" + tempPath + "]";
	}
}
