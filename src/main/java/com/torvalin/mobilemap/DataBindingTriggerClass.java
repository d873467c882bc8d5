package com.torvalin.mobilemap;

/**
 * Dummy class used to trigger data binding generation
 */
public class DataBindingTriggerClass {
}
