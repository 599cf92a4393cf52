package com.syronix.common.datastorage;

/**
 * The same store as {@link DataStore}, under the name some callers use.
 */
public class DataStorage extends DataStore {
}
