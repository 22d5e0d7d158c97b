/*
 * Asks one question at a time on a text console and repeats it until the reply is accepted. Each
 * round prints a dashed separator, has a QuestionWriter render the question through the visitor,
 * writes a ': ' prompt, reads one line and passes it to the question. The QuestionWriter is built
 * on the same Writer, so question text, hints and error messages all share one output.
 */
package com.pelvaro.wi.deployment.question;

import com.pelvaro.deployment.question.Answer;
import com.pelvaro.deployment.question.AnswerException;
import com.pelvaro.deployment.question.Question;
import com.pelvaro.io.Reader;
import com.pelvaro.io.Writer;
import com.pelvaro.util.Strings;
import com.pelvaro.wi.deployment.localization.Localisor;

import java.io.IOException;

public class InteractiveQuestionDirector extends QuestionDirector {

    private final static String LINE_SEPARATOR =
        Strings.generate( "-", 60 );

    private final Reader reader;
    private final Writer writer;
    private final QuestionWriter questionWriter;

    public InteractiveQuestionDirector( Reader reader, Writer writer ) {
        this.reader = reader;
        this.writer = writer;
        this.questionWriter = new QuestionWriter( writer );
    }
    
    public Answer ask( Question question )
    throws AnswerUnobtainableException {
        Answer answer = null;
        // The loop ends only when createAnswer succeeds. A rejected reply prints its localised
        // message, and then the whole prompt, separator included, is shown again.
        do {
            writer.writeLine();
            writer.writeLine( LINE_SEPARATOR );
            writer.writeLine();
            question.accept( questionWriter );
            writer.write( ": " );

            String sanswer;
            try {
                sanswer = reader.readLine();
            } catch( IOException ex ) {
                // Only a failure to read, not bad input, ends the loop early. It is reported with
                // the question's answer key and the IOException as cause.
                throw new AnswerUnobtainableException(
                    question.getAnswerKey(), ex );
            }
            try {
                answer = question.createAnswer( sanswer );
            } catch( AnswerException ex ) {
                writer.writeLine();
                writer.writeLine(
                    Localisor.getString(
                        ex.getMessageKey(), ex.getMessageArgs() ) );
            }
        } while( answer == null );
        
        return answer;
    }
    
}
