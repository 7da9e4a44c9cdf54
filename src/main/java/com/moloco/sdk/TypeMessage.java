/*
 * Protobuf-lite message holding one int field, type_, under field number 1. A static initializer
 * builds the shared default instance and registers it with GeneratedMessageLite; dynamicMethod
 * then answers the runtime's requests for new instances, builders, schema info and a parser. The
 * parser is built lazily from the default instance and cached in a volatile static.
 */
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class TypeMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final TypeMessage DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    public static final int TYPE_FIELD_NUMBER = 1;
    // Field name is looked up by the message info below.
    private int type_;

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        Parser parser;
        parser = null;
        switch (methodToInvoke)
        {
            case NEW_MUTABLE_INSTANCE:
                return new TypeMessage();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case NEW_BUILDER:
                return new TypeBuilder(getDefaultInstance());
            case BUILD_MESSAGE_INFO:
                Object aobj[] = new Object[1];
                aobj[0] = "type_";
                // The runtime reads this descriptor string together with aobj, whose single entry
                // names the Java field backing field 1.
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\001\0\0\001\001\001\0\0\0\001\f", aobj);
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reports initialized (byte 1), so the SET request below has nothing to
                // store.
                return Byte.valueOf((byte)1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case GET_PARSER:
                parser = PARSER;
                // Double-checked locking: the unsynchronized read skips the lock once PARSER is
                // set, and the volatile field makes a parser published by one thread visible to
                // the others.
                if(parser == null)
                {
                    synchronized(TypeMessage.class)
                    {
                        Parser parser1 = PARSER;
                        if(parser1 == null)
                        {
                            parser1 = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser1;
                        }
                        parser = parser1;
                    }
                    return parser;
                } else
                {
                    return parser;
                }
        }
        // Any request kind without a case above is rejected.
        throw new UnsupportedOperationException();
    }

    /**
     * Runs at class load, so DEFAULT_INSTANCE is set before dynamicMethod or getDefaultInstance
     * can return it.
     */
    static 
    {
        TypeMessage typemessage = new TypeMessage();
        DEFAULT_INSTANCE = typemessage;
        GeneratedMessageLite.registerDefaultInstance(TypeMessage.class, typemessage);
    }

    public static TypeMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
