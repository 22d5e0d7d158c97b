/*
 * Renders each kind of question as console text by visiting it. It prints localised message text
 * from Localisor and bracketed or numbered choices, then writes a default-answer hint without a
 * line break so that the caller's prompt and the reply follow on the same line. The default-answer
 * label is looked up once in the constructor and reused for every question.
 */
package com.pelvaro.wi.deployment.question;

import com.pelvaro.deployment.question.BooleanQuestion;
import com.pelvaro.deployment.question.Option;
import com.pelvaro.deployment.question.OptionQuestion;
import com.pelvaro.deployment.question.QuestionVisitor;
import com.pelvaro.deployment.question.TextualQuestion;
import com.pelvaro.io.Writer;
import com.pelvaro.wi.deployment.localization.Localisor;

public class QuestionWriter implements QuestionVisitor {

    /**
     * Localisor message keys. BOOLEAN_CHOICE is formatted with the true and false responses as its
     * two arguments.
     */
    public final static String BOOLEAN_CHOICE = "question.booleanChoice";
    public final static String DEFAULT_ANSWER = "question.defaultAnswer";

    private final Writer writer;
    private final String defaultAnswerIndicator;
    
    public QuestionWriter( Writer writer ) {
        this.writer = writer;
        // The label is followed by a space, so for a label L and a default answer A every hint
        // reads '[L A]'.
        defaultAnswerIndicator = new StringBuffer().append(
            Localisor.getString( QuestionWriter.DEFAULT_ANSWER ) )
            .append( " " ).toString();
    }
    
    public void visit( BooleanQuestion question ) {
        writer.writeLine( Localisor.getString( question.getMessageKey() ) );
        writer.writeLine();
        // Each choice shows its response in brackets followed by its prompt text, true first and
        // then false.
        writer.writeLine( new StringBuffer().append( "[" )
            .append( BooleanQuestion.getTrueResponse() ).append( "] " )
            .append( BooleanQuestion.getTruePrompt() ).toString()  );
        writer.writeLine( new StringBuffer().append( "[" )
            .append( BooleanQuestion.getFalseResponse() ).append( "] " )
            .append( BooleanQuestion.getFalsePrompt() ).toString() );
        writer.writeLine();
        writer.writeLine( Localisor.getString(
            BOOLEAN_CHOICE, new Object[] {
                BooleanQuestion.getTrueResponse(),
                BooleanQuestion.getFalseResponse() } ) );
        writer.writeLine();
        // The default shown is one of the two response strings, chosen by the boolean default.
        // write is used instead of writeLine so the line stays open for the prompt.
        writer.write( new StringBuffer()
            .append( "[" ).append( defaultAnswerIndicator )
            .append( question.getDefaultAnswer() ?
                BooleanQuestion.getTrueResponse() :
                BooleanQuestion.getFalseResponse() )
            .append( "]" ).toString() );
    }

    public void visit( OptionQuestion question ) {
        writer.writeLine( Localisor.getString( question.getIntroductionKey() ) );
        Option[] options = question.getOptions();
        writer.writeLine();
        // Options are numbered from 1, so the option at index 0 shows as [1]. The default answer
        // is printed as getDefaultAnswer returns it, with no offset applied here.
        for( int i = 0; i < options.length; i++ ) {
            writer.writeLine( new StringBuffer()
                .append( "[" ).append( i + 1 ).append( "] " )
                .append( Localisor.getString( options[i].getDescriptionKey() ) )
                .toString() );
        }
        writer.writeLine();
        writer.writeLine( Localisor.getString( question.getMessageKey() ) );
        writer.writeLine();
        writer.write( new StringBuffer()
            .append( "[" ).append( defaultAnswerIndicator )
            .append( question.getDefaultAnswer() ).append( "]" ).toString() );
    }

    public void visit( TextualQuestion question ) {
        writer.writeLine( Localisor.getString( question.getMessageKey() ) );
        writer.writeLine();
        String answer = question.getDefaultAnswer();
        // With a null default no hint is written at all. Otherwise the default is quoted, so an
        // empty default still shows as ''.
        if( answer != null ) {
            writer.write( new StringBuffer()
                .append( "[" ).append( defaultAnswerIndicator ).append( "'" )
                .append( answer ).append( "']" ).toString() );
        }
    }

}
