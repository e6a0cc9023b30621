/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation.helper): receives the
 * failures the stand-in's stack operations report instead of throwing (e.g. popTo of a class
 * that is not in the stack). Installed through Fragmentation.builder().handleException(...).
 */
package me.yokeyword.fragmentation.helper;

public interface ExceptionHandler {

    void onException(Exception e);
}
