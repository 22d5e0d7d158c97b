/*
 * Builds the output WAR in one pass. It opens the file named by 'war.file.path', stacks each
 * transformer in list order around a writer on that stream, and pipes every entry of the source
 * WAR through the stack. ICA client files and language pack files are then added straight to the
 * raw JarOutputStream, so they pass through none of the transformers. The outermost writer is
 * closed last.
 */
package com.pelvaro.wi.deployment.tool;

import com.pelvaro.deployment.question.AnswerMap;
import com.pelvaro.io.streams.jar.JarOutputStreamWriter;
import com.pelvaro.io.streams.jar.JarOutputStreamWriterAdapter;
import com.pelvaro.io.streams.jar.JarOutputStreamWriterTransformer;
import com.pelvaro.util.JarUtilities;
import com.pelvaro.wi.install.languagePack.LanguagePack;
import com.pelvaro.wi.install.languagePack.LanguagePackException;
import com.pelvaro.wi.install.languagePack.LanguagePackFile;
import com.pelvaro.wi.install.languagePack.LanguagePackManager;
import com.pelvaro.wi.install.logging.Logger;
import com.pelvaro.wi.install.logging.MessageSeverity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;

/**
 * The <code>WarManipulator</code> generates the output WAR file.
 */
public class WarManipulator {
	private static final String WAR_CLIENTS_DIRECTORY = "Clients" ;

	/**
	 * Language pack paths that start with this prefix, which uses the platform separator, are left
	 * out of the WAR.
	 */
	private static final String INSTALL_DIR = "install" + File.separator;

	public static void generate( JarInputStream warReader, AnswerMap answers,
		List transformerList, LanguagePackManager langPackMgr ) throws IOException {
		// Create output WAR file
		String warPath = ( String ) answers.get( "war.file.path" );
		Logger.getLogger().log(
				WarManipulator.class,
				"Creating WAR file '" + warPath + "'",
				MessageSeverity.INFO );
		JarOutputStream warStream =
			new JarOutputStream( new FileOutputStream( warPath ) );
		JarOutputStreamWriter jarWriter =
			new JarOutputStreamWriterAdapter( warStream );

		// Apply jar writer transformers
		Iterator i = transformerList.iterator();
		while( i.hasNext() ) {
			JarOutputStreamWriterTransformer transformer =
				( JarOutputStreamWriterTransformer ) i.next();
			Logger.getLogger().log(
					WarManipulator.class,
					"Building transformer " + transformer.getClass().getName(),
					MessageSeverity.INFO );
			// Each transformer wraps the writer built so far, so the last one in the list is
			// outermost and receives entries first.
			jarWriter = transformer.transform( jarWriter );
		}
		
		// Copy original WAR file into target WAR file
		Logger.getLogger().log(
			WarManipulator.class,
			"Processing packaged WAR file",
			MessageSeverity.INFO );
		// Every entry of the source WAR passes through the whole transformer stack here.
		JarUtilities.pipe( warReader, jarWriter );
		
		String icaClientsPath = ( String ) answers.get( "ica.clients.path" );
		// Clients are added under 'Clients' only when the configured path is non-blank after
		// trimming.
		if( icaClientsPath != null && icaClientsPath.trim().length() > 0 ) {
			Logger.getLogger().log( WarManipulator.class,
				"Including clients from " + icaClientsPath,
				MessageSeverity.INFO );
			JarUtilities.addToJarFile( warStream,
				WAR_CLIENTS_DIRECTORY,
				icaClientsPath );
		}

		// Add language packs for WAR file
		Iterator it = langPackMgr.getAvailableLangPacks().entrySet().iterator();
		while( it.hasNext() ) {
			Map.Entry entry = ( Map.Entry ) it.next();
			String language = ( String ) entry.getKey();
			Logger.getLogger().log(
					WarManipulator.class,
					"Transferring language pack for locale " + language,
					MessageSeverity.INFO );
			LanguagePack pack = ( LanguagePack ) entry.getValue();
			// Each pack's files keep their own paths inside the WAR.
			for( Iterator fileIt = pack.getFiles().iterator(); fileIt.hasNext(); ) {
				LanguagePackFile file = ( LanguagePackFile ) fileIt.next();
				String path = file.getPath();
				// Files under the install directory are not added to the WAR file.
				if(!path.startsWith(INSTALL_DIR)){
					Logger.getLogger().log(
						WarManipulator.class,
						" - packfile " + path,
						MessageSeverity.INFO );
					// Pack files go straight to warStream, also bypassing the transformers.
					// Read through the pack, as a zipped pack has no file path.
					InputStream in;
					try {
						in = file.getInputStream();
					} catch( LanguagePackException lpe ) {
						// The LanguagePackException is rewrapped as an IOException that keeps the
						// cause, so it fits this method's throws clause.
						throw new IOException( lpe.getMessage(), lpe );
					}
					try {
						JarUtilities.addToJarFile( warStream, path, in );
					} finally {
						// The pack stream is closed even when adding the entry fails.
						in.close();
					}
				}
			}
		}
		
		// This runs after the direct additions to warStream.
		jarWriter.close();
	}
}
