/*
 * Command-line tool that builds a Web Interface WAR. The constructor seeds the answer map with a
 * default WAR path and user interface mode, registers a fixed list of transformers that are all
 * given that same map, and creates the WAR package manager. askQuestions stores 'webapp.name',
 * derived from the WAR path, and outputTomcatContextFile later reads it back after the inherited
 * run to write a Tomcat context XML file beside the WAR. overrideSourceFiles can replace the
 * packaged site with one temporary WAR per source directory.
 */
package com.pelvaro.wi.deployment.tool;

import com.pelvaro.deployment.question.Answer;
import com.pelvaro.deployment.question.AnswerMap;
import com.pelvaro.deployment.question.Question;
import com.pelvaro.io.streams.OutputStreamWriter;
import com.pelvaro.io.streams.OutputStreamWriterAdapter;
import com.pelvaro.io.streams.Streams;
import com.pelvaro.io.streams.string.OutputStreamStringReplacer;
import com.pelvaro.util.JarUtilities;
import com.pelvaro.wi.Version;
import com.pelvaro.wi.deployment.question.QuestionDirector;
import com.pelvaro.wi.deployment.transformation.BootstrapConfTransformer;
import com.pelvaro.wi.deployment.transformation.DotDefaultSuffixRemovalRenamingTransformer;
import com.pelvaro.wi.deployment.transformation.SourceFilterTransformer;
import com.pelvaro.wi.deployment.transformation.StaticHtmlFileTransformer;
import com.pelvaro.wi.deployment.transformation.WIJarManifestTransformer;
import com.pelvaro.wi.deployment.transformation.WIWebInterfaceConfTransformer;
import com.pelvaro.wi.deployment.transformation.WeblogicContextTransformer;
import com.pelvaro.wi.deployment.util.JarResources;
import com.pelvaro.wi.deployment.war.FileWarPackage;
import com.pelvaro.wi.deployment.war.WIWarPackageManager;
import com.pelvaro.wi.install.languagePack.LanguagePack;
import com.pelvaro.wi.install.logging.Logger;
import com.pelvaro.wi.install.logging.MessageSeverity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WIDeploymentTool extends DeploymentTool {
	/**
	 * These are starting values for the answer map, set in createAnswerMap.
	 */
	private static final String DEFAULT_WI_WAR_FILE_PATH = "XenApp.war";
	private static final String DEFAULT_USER_INTERFACE_MODE = "Simple";

	private static final String JAR_FILENAME = "WebInterface.jar";

	private WIDeploymentTool() {
		// The map has to exist before the transformers are built, because each transformer is
		// given this map instance.
		answerMap = createAnswerMap();

		// Configure transformer chain
		addTransformer(new DotDefaultSuffixRemovalRenamingTransformer(answerMap));
		addTransformer(new WeblogicContextTransformer(answerMap));
		addTransformer(new WIWebInterfaceConfTransformer(answerMap));
		addTransformer(new BootstrapConfTransformer(answerMap));
		addTransformer(new WIJarManifestTransformer(answerMap));
		addTransformer(new StaticHtmlFileTransformer(answerMap));
		addTransformer(new SourceFilterTransformer(answerMap));

		// Determine release version from WIDT version
		LanguagePack.setReleaseVersion(Version.getVersionNumber());

		// If the WAR package cannot be found, the tool is ended through localisedErrorExit with
		// the 'war.file.invalid' message.
		try {
			warManager = new WIWarPackageManager();
		} catch (FileNotFoundException fnfe) {
			localisedErrorExit("war.file.invalid");
		}
	}

	/**
	 * Adds the two Web Interface keys to the map built by the inherited createAnswerMap.
	 */
	protected AnswerMap createAnswerMap() {
		AnswerMap answerMap = super.createAnswerMap();
		answerMap.put("war.file.path", DEFAULT_WI_WAR_FILE_PATH);
		answerMap.put("user.interface.mode", DEFAULT_USER_INTERFACE_MODE);
		return answerMap;
	}

	// /////////////////////////////////////////////////////////////////////
	//
	// Entry point
	//
	// /////////////////////////////////////////////////////////////////////

	public static void main(String[] arguments) {
		(new WIDeploymentTool()).doRun(arguments);
	}

	// /////////////////////////////////////////////////////////////////////
	//
	// Overridden methods
	//
	// /////////////////////////////////////////////////////////////////////

	protected void run(String[] arguments) {
		// The context file is written only after the inherited run returns, and it uses the
		// 'war.file.path' and 'webapp.name' values held in the map at that point.
		super.run(arguments);

		flowWriter.writeLine();
		outputTomcatContextFile();
	}

	protected String getGeneratorJarName() {
		return JAR_FILENAME;
	}

	private static final String SITEBUILD_DIR = "/sitebuild/";
	private static final String BUILD_BAT = "build.bat";
	private static final String BUILD_SH = "build.sh";
	private static final String SITEBUILD_JAR = "sitebuild.jar";
	private static final String TOOLS_DIR = "tools";
	private static final String SERVLET_JAR = "servlet-2_3.jar";
	/**
	 * Resolves to tools/lib, with the platform separator, under the destination. The servlet JAR
	 * is extracted there.
	 */
	private static final String SERVLET_JAR_DEST = TOOLS_DIR + File.separator + "lib";
	private static final String CLASSES_DIR = "classes";

	/**
	 * Copies both build scripts and sitebuild.jar from the /sitebuild/ resources into destDir, and
	 * the servlet JAR into destDir's tools/lib. Any extraction IOException reaches the caller.
	 */
	protected void extractBuildUtilities(File destDir) throws IOException {
		JarResources.extractResource(SITEBUILD_DIR + BUILD_BAT, new File(destDir, BUILD_BAT));
		JarResources.extractResource(SITEBUILD_DIR + BUILD_SH, new File(destDir, BUILD_SH));
		JarResources.extractResource(SITEBUILD_DIR + SITEBUILD_JAR, new File(destDir, SITEBUILD_JAR));
		File servletDestDir = new File(destDir, SERVLET_JAR_DEST);
		JarResources.extractResource(SITEBUILD_DIR + SERVLET_JAR, new File(servletDestDir, SERVLET_JAR));
	}

	protected void overrideSourceFiles(String sourceDir) {
		File sourceRoot = new File(sourceDir);
		// A path that is missing or is not a directory is logged and passed to localisedErrorExit
		// before any scan.
		if (!sourceRoot.isDirectory()) {
			Logger.getLogger().log(this, "Not a directory: " + sourceRoot, MessageSeverity.ERROR);
			localisedErrorExit("cannot.read.source.files", new Object[] { sourceRoot });
		}
		File[] siteDirs = getSiteDirs(sourceRoot);
		// Each site directory is zipped into its own WAR and registered with the manager under the
		// directory's name. Finding no site directories is treated the same as an unreadable root.
		if (siteDirs.length > 0) {
			for (int i = 0; i < siteDirs.length; i++) {
				final File siteDir = siteDirs[i];
				final String siteName = siteDir.getName();
				try {
					File warFile = File.createTempFile(siteName, ".war");
					// deleteOnExit ties the temporary WAR's lifetime to this JVM run.
					warFile.deleteOnExit();
					JarUtilities.createJarFromDirectory(siteDir, warFile);
					FileWarPackage siteWar = new FileWarPackage(warFile);
					((WIWarPackageManager) warManager).setWarPackage(siteName,
							siteWar);
				} catch (IOException ioe) {
					Logger.getLogger().log(this,
							"IO exception while creating temporary WAR file for site: " + siteName,
							MessageSeverity.ERROR);
					localisedErrorExit("cannot.read.source.files",
							new Object[] { sourceRoot });
				}
			}
		} else {
			Logger.getLogger().log(this,
					"No site source files found in: " + sourceRoot,
					MessageSeverity.ERROR);
			localisedErrorExit("cannot.read.source.files", new Object[] { sourceRoot });
		}
	}

	private File[] getSiteDirs(File root) {
		ArrayList sites = new ArrayList();
		// listFiles returns null when the root cannot be listed, which leaves the result empty.
		// Plain files are ignored, and top-level directories named 'classes' or 'tools' are
		// skipped in any letter case.
		File[] dirs = root.listFiles();
		if( dirs != null ) {
			for( int i = 0; i < dirs.length; i++ ) {
				File d = dirs[i];
				if( d.isDirectory() ) {
					if(!d.getName().equalsIgnoreCase(CLASSES_DIR) && !d.getName().equalsIgnoreCase(TOOLS_DIR)) {
						sites.add( d );
					}
				}
			}
		}
		return ( File[] ) sites.toArray( new File[0] );
	}
	
	protected void askQuestions( QuestionDirector director, Question question ) {
		Answer[] answers = getAnswers( director, question );
		
		writeSeparator();
		transferAnswersToMap( answers );
		
		// Some stuff to derive webapp name from war file path
		String warFilePath = ( String ) answerMap.get( "war.file.path" );
		// Takes the text after the last separator up to the last '.war'. For example, with '/' as
		// separator, 'out/XenApp.war' gives 'XenApp'. With no separator, lastIndexOf returns -1,
		// the start becomes 0 and the whole name is used, but the path must contain '.war'.
		String webappName = warFilePath.substring(
			warFilePath.lastIndexOf( File.separator ) + 1,
			warFilePath.lastIndexOf( ".war" ) );
		answerMap.put( "webapp.name", webappName );
		
		// Validation runs after 'webapp.name' is stored. The answer file is written only when an
		// answer file writer is set.
		validateAnswers();
		if( answerFileWriter != null ) {
			writeAnswerFile( answers );
		}
	}

	// /////////////////////////////////////////////////////////////////////
	//
	// Procedures
	//
	// /////////////////////////////////////////////////////////////////////

	private static final InputStream TOMCAT_CONTEXT_RESOURCE =
		JarResources.getResourceAsStream(
			"/tomcat/context-tomcat.xml.default" );
	private static final String DEFAULT_TOMCAT_CONTEXT_PATH =
		"/tomcat/context-tomcat.xml.default";
	private static final String TOMCAT_CONTEXT_FILENAME_PREFIX =
		"context-tomcat-";
	/**
	 * Placeholders in the template, replaced with the WAR file name and the webapp name.
	 */
	private static final String KEY_WAR_FILE_NAME = "[WAR_FILE_NAME]" ;
	private static final String KEY_WEBAPP_NAME = "[WEBAPP_NAME]" ;
	private static final String CONTEXT_FILE_EXTENSION = ".xml" ;

	private void outputTomcatContextFile() {
		// The template stream is opened once when the class loads. If the resource is absent, no
		// context file is written and nothing is logged.
		if( TOMCAT_CONTEXT_RESOURCE != null ) {
			OutputStreamWriter osWriter = null;
			try {
				String warFilePath =
					( String ) answerMap.get( "war.file.path" );
				String webAppName =
					  ( String ) answerMap.get( "webapp.name" );
				String warFileName = new StringBuffer().append(
					webAppName ).append( ".war" ).toString();
				// The file goes into the WAR's own directory. With '/' as separator,
				// 'out/XenApp.war' and webapp 'XenApp' give 'out/context-tomcat-xenapp.xml', and
				// the war file name becomes 'XenApp.war'.
				String destPath =
					warFilePath.substring (
						0, warFilePath.lastIndexOf( File.separator ) ) ;
				String contextFileName = new StringBuffer()
					.append( TOMCAT_CONTEXT_FILENAME_PREFIX )
					.append( webAppName.toLowerCase() )
					.append( CONTEXT_FILE_EXTENSION ).toString();
				String destFile = new StringBuffer().append( destPath )
					.append( File.separator ).append( contextFileName )
					.toString();
				
				Map replacementMap = new HashMap();
				replacementMap.put( KEY_WAR_FILE_NAME, warFileName );
				replacementMap.put( KEY_WEBAPP_NAME, webAppName );
				
				OutputStreamWriterAdapter osAdapter =
					new OutputStreamWriterAdapter(
						new FileOutputStream( destFile ) );
				// The file writer is wrapped in a string replacer built from the placeholder map,
				// and the template is piped through it.
				osWriter =
					new OutputStreamStringReplacer(
						replacementMap ).transform( osAdapter );

				Streams.pipe( TOMCAT_CONTEXT_RESOURCE, osWriter );
			} catch( IOException ioe ) {
				// A write failure is only logged as a warning, and the tool carries on.
				Logger.getLogger().log(
					this,
					"Could not output Tomcat context file.",
					MessageSeverity.WARNING );
			} finally {
				// Both the output writer and the class-level template stream are closed here,
				// whether or not piping succeeded.
				try {
					if( osWriter != null ) {
						osWriter.close();
					}
					TOMCAT_CONTEXT_RESOURCE.close();
				} catch( IOException ioe ) {
					Logger.getLogger().log(
						this,
						"Failed to close output stream for Tomcat context file.",
						MessageSeverity.WARNING );
				}
			}
		}
	}

}
