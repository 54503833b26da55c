package kd.bos.metadata.dao;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.metadata.entity.EntityMetadata;

/**
 * Stand-in for the platform's metadata store: entity metadata is read from the JSON files
 * /metadata/{category}/{number}.json on the classpath.
 */
public class MetadataDao {
    private static final Map<String, EntityMetadata> BY_ID = new ConcurrentHashMap<>();

    /**
     * Reads the file of that number and keeps its metadata under its id; null when there is none.
     */
    public static String getIdByNumber(String number, MetaCategory category) {
        try (InputStream in = MetadataDao.class.getResourceAsStream("/metadata/" + category + "/" + number + ".json")) {
            if (in == null) {
                return null;
            }
            EntityMetadata metadata = SerializationUtils.fromJsonString(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), EntityMetadata.class);
            BY_ID.put(metadata.getId(), metadata);
            return metadata.getId();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static Object readRuntimeMeta(String id, MetaCategory category) {
        return BY_ID.get(id);
    }
}
