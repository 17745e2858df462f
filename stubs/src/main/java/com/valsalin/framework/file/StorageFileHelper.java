/*
 * Stand-in for the maker's framework bean com.valsalin.framework.file.StorageFileHelper (not to be had), a client of
 * the file storage server: files are kept in a local folder (setting valsalin.file.local-dir), named by a key.
 */
package com.valsalin.framework.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

public class StorageFileHelper {

    private final Path folder;

    public StorageFileHelper(String folder) {
        this.folder = Path.of(folder);
    }

    /** keeps the file and answers its key */
    public String upload(String fileName, InputStream content) {
        String key = UUID.randomUUID() + "_" + Path.of(fileName == null ? "file" : fileName).getFileName();
        try {
            Files.createDirectories(folder);
            Files.copy(content, folder.resolve(key));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return key;
    }

    public InputStream download(String key) {
        try {
            return Files.newInputStream(folder.resolve(Path.of(key).getFileName()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
