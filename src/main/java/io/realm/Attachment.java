/*
 * Declares the accessor contract for an attachment record: id, name, hash, path, url, size, MIME
 * type, extension and owner can be read and written, while checksum and owner name can only be set
 * and the created and modified values can only be read.
 */
package io.realm;

public interface Attachment {
    public String getId();

    public void setId(String id);

    public String getName();

    public void setName(String name);

    public String getHash();

    public void setHash(String hash);

    public String getPath();

    public void setPath(String path);

    public String getUrl();

    public void setUrl(String url);

    public Long getSize();

    public void setSize(Long size);

    public String getMimeType();

    public void setMimeType(String mimeType);

    public String getExtension();

    public void setExtension(String extension);

    public void setChecksum(String checksum);

    public String getCreated();

    public String getModified();

    public void setOwner(String owner);

    public String getOwner();

    public void setOwnerName(String ownerName);

}
