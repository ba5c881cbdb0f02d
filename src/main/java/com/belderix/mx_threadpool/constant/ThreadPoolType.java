/*
 * Three pool kinds; the factory gives each its own sizes.
 */
package com.belderix.mx_threadpool.constant;

/**
 * The pools that ThreadPoolManager keeps.
 */
public enum ThreadPoolType {
    Type_IO,
    Type_Compute,
    Type_Custom
}
