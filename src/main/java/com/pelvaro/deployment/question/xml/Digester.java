/*
 * Parses a question XML document into a linked set of questions and keeps the first one. The
 * constructor builds one QuestionMap and passes it to every creation factory, so all created
 * objects register and look up questions through the same id table. Commons Digester rules create
 * one object per element, copy its attributes onto setters of the same name, and hand each child
 * to its parent's add method. The root element becomes a QuestionList, whose first attribute names
 * the starting question. Parse failures come out as DigestionException, and unresolved question
 * references as IllegalArgumentException.
 */
package com.pelvaro.deployment.question.xml;

import com.pelvaro.deployment.question.Question;
import com.pelvaro.deployment.question.QuestionMap;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.digester.ObjectCreationFactory;
import org.xml.sax.SAXException;

public class Digester
{
  private final static String BROKEN_QUESTION_REFERENCES_MESSAGE = "One or more broken question references were found.";
  
  private static final String ADD_METHOD = "add";

  private static final String ROOT = "Questions";

  private static final String BOOLEAN_QUESTION = ROOT + "/BooleanQuestion";

  private static final String TEXTUAL_QUESTION = ROOT + "/TextualQuestion";

  private static final String OPTION_QUESTION = ROOT + "/OptionQuestion";

  private static final String OPTION = OPTION_QUESTION + "/Option";

  private final Question first;

  public Digester(InputStream stream) throws DigestionException, IOException
  {
    QuestionMap map = new QuestionMap();
    // A fresh library Digester and map per stream, so ids from one document never leak into
    // another.
    org.apache.commons.digester.Digester digester = new org.apache.commons.digester.Digester();
    Digester.configure(digester, map);
    QuestionList list;
   
    try
    {
      // The library returns the object made for the root element, which the Questions rule always
      // makes a QuestionList.
      list = (QuestionList)digester.parse(stream);
    }
    catch (SAXException exception)
    {
      throw new DigestionException(exception);
    }
    catch (UncheckedDigestionException exception)
    {
      // Failures thrown by setters during parsing, such as an unloadable validator class, are
      // turned into the same checked exception as SAX errors.
      throw new DigestionException(exception);
    }
    
    // Checked only after the whole document is read, so the map's list of missing questions covers
    // every reference in the file.
    if (!map.getMissingQuestions().isEmpty())
    {
      throw new IllegalArgumentException(Digester.BROKEN_QUESTION_REFERENCES_MESSAGE);
    }
    
    // Resolves the root's first attribute through the map; this needs the parse to have finished.
    this.first = list.getFirstQuestion();
  }

  public Question getFirst()
  {
    return this.first;
  }

  private static void configure(org.apache.commons.digester.Digester digester, QuestionMap map)
  {
    // No DTD validation; element structure is enforced only by which rules match.
    digester.setValidating(false);

    // Keep external entities and DTDs from being resolved while parsing
    Digester.disableFeature(digester, "http://xml.org/sax/features/external-general-entities");
    Digester.disableFeature(digester, "http://xml.org/sax/features/external-parameter-entities");
    Digester.disableFeature(digester, "http://apache.org/xml/features/nonvalidating/load-external-dtd");

    // The root rule creates the QuestionList and applies root attributes, so a first attribute
    // calls setFirst.
    ObjectCreationFactory factory = new QuestionListFactory(map);
    digester.addFactoryCreate(Digester.ROOT, factory);
    digester.addSetProperties(Digester.ROOT);

    Digester.configureForBooleanQuestions(digester, map);
    Digester.configureForOptionQuestions(digester, map);
    Digester.configureForTextualQuestions(digester, map);
  }

  /**
   * Turns one parser feature off; a parser that rejects the feature is used without the change
   * rather than failing configuration.
   */
  private static void disableFeature(org.apache.commons.digester.Digester digester, String feature)
  {
    try
    {
      digester.setFeature(feature, false);
    }
    catch (ParserConfigurationException exception)
    {
      // the parser does not support this feature; parse without it
    }
    catch (SAXException exception)
    {
      // the parser does not support this feature; parse without it
    }
  }

  private static void configureForBooleanQuestions(org.apache.commons.digester.Digester digester, QuestionMap map)
  {
    // Each BooleanQuestion element becomes a BooleanQuestionData, gets its attributes as setter
    // calls, and is passed to QuestionList.add when it ends.
    digester.addFactoryCreate(Digester.BOOLEAN_QUESTION, new BooleanQuestionFactory(map));
    digester.addSetProperties(Digester.BOOLEAN_QUESTION);
    digester.addSetNext(Digester.BOOLEAN_QUESTION, Digester.ADD_METHOD);
  }

  private static void configureForTextualQuestions(org.apache.commons.digester.Digester digester, QuestionMap map)
  {
    digester.addFactoryCreate(Digester.TEXTUAL_QUESTION, new TextualQuestionFactory(map));
    digester.addSetProperties(Digester.TEXTUAL_QUESTION);
    digester.addSetNext(Digester.TEXTUAL_QUESTION, Digester.ADD_METHOD);
  }

  private static void configureForOptionQuestions(org.apache.commons.digester.Digester digester, QuestionMap map)
  {
    // Option rules sit under the OptionQuestion pattern, so each Option is added to its enclosing
    // OptionQuestionData before that question is itself added to the QuestionList.
    digester.addFactoryCreate(Digester.OPTION_QUESTION, new OptionQuestionFactory(map));
    digester.addSetProperties(Digester.OPTION_QUESTION);

    digester.addFactoryCreate(Digester.OPTION, new OptionFactory(map));
    digester.addSetProperties(Digester.OPTION);
    digester.addSetNext(Digester.OPTION, Digester.ADD_METHOD);

    digester.addSetNext(Digester.OPTION_QUESTION, Digester.ADD_METHOD);
  }
}
