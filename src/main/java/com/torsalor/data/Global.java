package com.torsalor.data;

/**
 * Marks the screens that work on the shared question data in QuestionManager.
 */
public interface Global {
}
