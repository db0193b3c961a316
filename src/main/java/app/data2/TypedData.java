/*
 * Holds one immutable value that is either text or a non-null byte array, tagged by an int kind
 * fixed in the constructor. Text may be null, since only the byte constructor checks its argument.
 * Reads go through checkKind, so asking for the wrong kind throws IllegalStateException instead of
 * returning null.
 */
package app.data2;

import java.util.Objects;

/**
 * Encapsulates typed data, held either as a string or as a byte array.
 */
public class TypedData {

    /**
     * Kind codes; kindName turns each into the label used in error messages, and any other value
     * prints as Unknown.
     */
    private static final int STRING_TYPE = 0;
    private static final int ARRAY_BUFFER_TYPE = 1;
    private final DetailDialog[] accessors;
    private final int kind;
    private final String text;
    private final byte[] bytes;

    public TypedData(String text, DetailDialog[] accessors) {
        this.text = text;
        this.bytes = null;
        this.accessors = accessors;
        this.kind = STRING_TYPE;
    }

    private void checkKind(int requestedKind) {
        if (this.kind != requestedKind) {
            // Example: getText on a byte-backed instance reports "ArrayBuffer expected, but got
            // String", because the stored kind is printed first.
            throw new IllegalStateException(
                    "Wrong data accessor type detected. " + kindName(this.kind) +
                    " expected, but got " + kindName(requestedKind));
        }
    }

    private String kindName(int kind) {
        switch (kind) {
            case STRING_TYPE:
                return "String";
            case ARRAY_BUFFER_TYPE:
                return "ArrayBuffer";
        }
        return "Unknown";
    }

    public String getText() {
        checkKind(STRING_TYPE);
        return text;
    }

    public TypedData(byte[] bytes, DetailDialog[] accessors) {
        this.bytes = Objects.requireNonNull(bytes);
        this.text = null;
        this.accessors = accessors;
        this.kind = ARRAY_BUFFER_TYPE;
    }

}
