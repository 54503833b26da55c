package kd.bos.kflow.domain;

/**
 * Both flags are off by default. buildDiffXml turns writeSortable on; jsonWriteIgnore is turned on
 * only by callers.
 */
public class SerializeOption {
    private boolean writeSortable = false;
    private boolean jsonWriteIgnore = false;

    public boolean isWriteSortable() {
	return writeSortable;
    }

    public void setWriteSortable(boolean writeSortable) {
	this.writeSortable = writeSortable;
    }

    public boolean isJsonWriteIgnore() {
	return jsonWriteIgnore;
    }

    public void setJsonWriteIgnore(boolean jsonWriteIgnore) {
	this.jsonWriteIgnore = jsonWriteIgnore;
    }
}
