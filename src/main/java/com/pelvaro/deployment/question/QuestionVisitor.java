/*
 * Double-dispatch target: each question's accept calls the matching visit overload here.
 */
package com.pelvaro.deployment.question;

public interface QuestionVisitor
{
    void visit(BooleanQuestion question);

    void visit(OptionQuestion question);

    void visit(TextualQuestion question);
}
