/* Replacement of the personal utility library's JSONDeserializable, which can't be had. */
package com.carlosefonseca.common.utils;

/** Implemented by classes that need work once JSON has been parsed into them. */
public interface JSONDeserializable {
    void afterDeserialization();
}
