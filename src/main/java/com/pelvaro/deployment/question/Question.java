/*
 * Contract for questions: visitor dispatch, the answer key, and parsing text into an Answer.
 */
package com.pelvaro.deployment.question;

public interface Question
{
    void accept(QuestionVisitor visitor);

    String getAnswerKey();

    Answer createAnswer(String answer) throws AnswerException;
}
