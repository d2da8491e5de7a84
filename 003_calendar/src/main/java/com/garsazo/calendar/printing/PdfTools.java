/*
 * Turns finished calendar PDFs into printable page images, and stamps PDFs with XMP metadata,
 * access permissions and 128-bit encryption, optionally followed by digital signing.
 * loadSignatureConfig fills three static fields from a stored setting, and annotateAndProtect
 * reads them later. Signing only happens if the config was loaded first; otherwise the empty path
 * makes annotateAndProtect skip it. renderPages uses none of this state and returns one image per
 * page.
 */
package com.garsazo.calendar.printing;

import com.garsazo.calendar.app.AppHelpers;
import com.garsazo.calendar.data.SettingStore;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.security.cert.CertificateExpiredException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.UUID;

import javax.swing.JFrame;
import javax.xml.transform.TransformerException;

import org.apache.jempbox.xmp.XMPMetadata;
import org.apache.jempbox.xmp.XMPSchemaBasic;
import org.apache.jempbox.xmp.XMPSchemaDublinCore;
import org.apache.jempbox.xmp.XMPSchemaPDF;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentCatalog;
import org.apache.pdfbox.pdmodel.common.PDMetadata;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.rendering.PDFRenderer;

/**
 * This class contains methods that create and manipulate PDF files.
 * 
 */
public final class PdfTools {
	
	/**
	 * Absolute path of the signing keystore file; empty when signing is off, which
	 * annotateAndProtect tests to choose between signing and a plain move.
	 */
	private static String signaturePath = "";
	
	private static String signaturePassword = "";
	
	private static String signatureKeyAlias = "";
	
	/**
	 * Reads the setting under key "SID0", decodes it, and splits it into a file name resolved
	 * against the resource directory, a password and a key alias; if the setting is empty or lacks
	 * the separator, all three fields are cleared.
	 */
	public static void loadSignatureConfig() {
		String SID0 = "";
		
		try {
			Connection con = AppHelpers.getConnection();			
			SettingStore ss = new SettingStore();
			
			ss.setKey("SID0");
			ss.load(con);
			
			// An empty stored value leaves SID0 empty, so the else branch below clears the fields.
			if (ss.getValue().length() > 0) {
				SID0 = AppHelpers.decode(ss.getValue());
			}
			
			con.close();
		} catch (CalendarException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		if (SID0.length() > 0 && SID0.indexOf(":_:_:") >= 0) {
			// The limit of -1 keeps trailing empty pieces, so "a:_:_:b:_:_:" yields three
			// elements, the last one empty, rather than two.
			String[] pieces = SID0.split(":_:_:", -1);
			
			signaturePath = new File(SettingStore.getDirectory("resource"), pieces[0]).getAbsolutePath();
			signaturePassword = pieces[1];
			signatureKeyAlias = pieces[2];
			
			// A configured but absent file disables signing by clearing only the path; the
			// password and alias stay set.
			if (!new File(signaturePath).exists()) {
				signaturePath = "";
			}
		} else {
			signaturePath = "";
			signaturePassword = "";
			signatureKeyAlias = "";
		}
	}

	/**
	 * Render the specified PDF file to an <code>ArrayList</code> of <code>BufferedImage</code>.
	 * 
	 * @param pages File to render.
	 * @return <code>ArrayList</code> of <code>BufferedImage</code> rendered at 300 DPI.
	 */
	public static ArrayList renderPages(File pages) {
		// On an IOException the exception is only printed, and the list holds whatever pages
		// rendered before the failure, possibly none.
		final ArrayList<BufferedImage> renderedPagesToReturn = new ArrayList<BufferedImage>();

		final PDDocument pdDoc_renderPDF;
		
		try {			
			pdDoc_renderPDF = PDDocument.load(pages);

			PDFRenderer renderer = new PDFRenderer(pdDoc_renderPDF);
			for (int pageCounter = 0; pageCounter < pdDoc_renderPDF.getNumberOfPages(); pageCounter++) {
				// At 300 DPI a 595 by 842 point page becomes about 2479 by 3508 pixels (595 * 300
				// / 72 and 842 * 300 / 72).
				BufferedImage image = renderer.renderImageWithDPI(pageCounter, 300);
				renderedPagesToReturn.add(image);
			} // for
			
			pdDoc_renderPDF.close();

		} catch (IOException e) {
			e.printStackTrace();
		}

		return renderedPagesToReturn;
	} // renderPages
	
	/**
	 * Annotates a PDF file with the specified metadata and access permissions.
	 * 
	 * @param inputFile PDF to annotate.
	 * @param creatorString The document creator to put in metadata.
	 * @param titleString The document title to put in metadata.
	 * @param descriptionString The document description to put in metadata.
	 * @param keywordString The document keywords to put in metadata.
	 * @param producerString The document producer to put in metadata.
	 * @param allowExtraction Whether to allow extraction.
	 * @param allowPrinting Whether to allow printing.
	 * @param allowModification Whether to allow modification.
	 * @param password The password to assign to the PDF.
	 */
	public static void annotateAndProtect(File inputFile, String creatorString, String titleString,
			String descriptionString, String keywordString, String producerString,
			boolean allowExtraction, boolean allowPrinting, boolean allowModification, String password) throws IOException {

		// Both calendars hold the current time and become the create and modify dates below.
		final Calendar cal = Calendar.getInstance();
		final Calendar modDateCal = Calendar.getInstance();
		
		PDDocument doc = null;
							
		try {
				doc = PDDocument.load(inputFile);

				// This exception is caught by the generic catch below and wrapped in another
				// IOException, so callers see this message as the cause.
				if (doc.isEncrypted()) {
					throw new IOException("Error: Cannot add metadata to encrypted document.");
				}

				//now creating Metadata 
				PDDocumentCatalog cat = doc.getDocumentCatalog();
			        // The creator string is written twice, as the creator tool in the basic schema
			        // and as a Dublin Core creator.
			        XMPMetadata metaData = new XMPMetadata();
			        XMPSchemaPDF pdfSchema = metaData.addPDFSchema();
			        
			        pdfSchema.setKeywords(keywordString);
			        pdfSchema.setProducer(producerString);
			        
			        XMPSchemaBasic basicSchema = metaData.addBasicSchema();
			        basicSchema.setCreateDate(cal);
				    basicSchema.setModifyDate(modDateCal);
			        basicSchema.setCreatorTool(creatorString);
			        basicSchema.setMetadataDate(new GregorianCalendar());
			        
			        XMPSchemaDublinCore dcSchema = metaData.addDublinCoreSchema();
			        dcSchema.setTitle(titleString);
			        dcSchema.addCreator(creatorString);
			        dcSchema.setDescription(descriptionString);
			        PDMetadata metadata = new PDMetadata(doc);
			        metadata.importXMPMetadata(metaData.asByteArray());
			        cat.setMetadata(metadata);
			                
			        // Starts from the document's current permissions and changes only these four
			        // flags.
			        AccessPermission ap = doc.getCurrentAccessPermission();			
					
			        ap.setCanExtractContent(allowExtraction);
					ap.setCanPrint(allowPrinting);
					ap.setCanModify(allowModification);
					ap.setCanModifyAnnotations(allowModification);
					
					// The owner password is a new random UUID on each call and is not kept by this
					// code; only the caller's password is known outside.
					StandardProtectionPolicy spp = new StandardProtectionPolicy(UUID.randomUUID().toString(), password, ap);
					spp.setEncryptionKeyLength(128);
					
					doc.protect(spp);
					
					// The protected copy is written beside the input with a "_" prefix, for
					// example cal.pdf becomes _cal.pdf.
					final File outputFile = new File(inputFile.getParent(), "_" + inputFile.getName());
					
					doc.save(outputFile.getAbsolutePath());					
					// With signing configured, PdfSigner receives both the protected copy and the
					// input file; without it, moveFile puts the copy in place of the input.
					if (signaturePath.length() > 0) {
						try {
							PdfSigner.sign(signaturePath, signaturePassword, outputFile, inputFile, signatureKeyAlias);
						} catch (IOException e) {
							final Messages messages = new Messages();
							String[] txt = {messages.getString("signature.incorrectPassword")};			
							MessageDialog.show(new JFrame(), messages.getString("signature.digitalSignature"), messages.getString("signature.digitalSignature"), txt);
						} catch (CertificateExpiredException e) {
							final Messages messages = new Messages();
							String[] txt = {messages.getString("signature.expire")};			
							MessageDialog.show(new JFrame(), messages.getString("signature.digitalSignature"), messages.getString("signature.digitalSignature"), txt);
						}
					} else {
						AppHelpers.moveFile(outputFile, inputFile);
					}
			} catch (TransformerException transfEx) {
					transfEx.printStackTrace();
					throw new IOException(transfEx);
			} catch (Exception exc) {
					exc.printStackTrace();
					throw new IOException(exc);
			} finally {
				// Closing in finally releases the loaded document whether saving succeeded or
				// failed.
				if (doc != null) {
					try {
						doc.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
	}

} // PdfTools
