package upload;

/**
 * One file part of a multipart/form-data body: its file name, content type and bytes.
 */
public final class FilePart {
    public String fileName;
    public String mimeType;
    public byte[] content;
}
