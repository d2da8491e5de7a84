package com.garsazo.calendar.common;

import com.garsazo.calendar.app.AppUtils;
import com.garsazo.calendar.app.MessageDialog;
import com.garsazo.calendar.data.LicenseManager;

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

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.xml.transform.TransformerException;

import org.apache.jempbox.xmp.XMPMetadata;
import org.apache.jempbox.xmp.XMPSchemaBasic;
import org.apache.jempbox.xmp.XMPSchemaDublinCore;
import org.apache.jempbox.xmp.XMPSchemaPDF;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentCatalog;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDMetadata;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.graphics.image.JPEGFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.rendering.PDFRenderer;

public class PdfWriter {

	private static String signaturePath = "";

	private static String signaturePassword = "";

	private static String signatureKeyAlias = "";

	public static void loadSignatureConfig() {
		String SID0 = "";

		try {
			Connection con = AppUtils.openConnection();
			LicenseManager ss = new LicenseManager();

			ss.setKeyName("SID0");
			ss.load(con);

			if (ss.getKeyValue().length() > 0) {
				SID0 = AppUtils.decrypt(ss.getKeyValue());
			}

			con.close();
		} catch (DataException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		if (SID0.length() > 0 && SID0.indexOf(":_:_:") >= 0) {
			String[] pieces = SID0.split(":_:_:", -1);

			signaturePath = new File(LicenseManager.resolvePath("resource"), pieces[0]).getAbsolutePath();
			signaturePassword = pieces[1];
			signatureKeyAlias = pieces[2];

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
	 * Render every page of the PDF file as an image at 300 dpi.
	 */
	static public ArrayList renderPages(java.io.File file) {
		ArrayList images = new ArrayList();

		try {
			//load the document, opened with the PDF password of the settings that the export set
			PDDocument document = PDDocument.load(file, com.garsazo.calendar.app.MainFrame.lastSelection);

			//create a renderer for the document
			PDFRenderer pdfRenderer = new PDFRenderer(document);

			//render each page into an image
			for (int i = 0; i < document.getNumberOfPages(); i++) {

				//create the image at 300dpi
				BufferedImage image = pdfRenderer.renderImageWithDPI(i, 300);

				//add the image
				images.add(image);
			}

			//close the document
			document.close();
		} catch (IOException exception) {
			exception.printStackTrace();
		}

		return images;
	}

	/**
	 * Add the XMP metadata to the PDF file, protect it with the password and
	 * the given permissions, and replace the source file with the result.
	 */
	public static void addMetadataAndProtect(java.io.File source, String author,
			String title, String subject, String keywords, String producer,
			boolean extraction, boolean printable, boolean modifiable,
			String password) throws IOException {

		Calendar createDate = Calendar.getInstance();
		Calendar modifyDate = Calendar.getInstance();
		String creator = author;
		String titleString = title;
		String subjectString = subject;
		String keywordsString = keywords;
		String producerString = producer;
		boolean canExtract = extraction;
		boolean canPrint = printable;
		boolean canModify = modifiable;
		String userPassword = password;
		String ownerPassword = UUID.randomUUID().toString();
		PDDocument document = null;
		File tempFile;

		loadSignatureConfig();

		try {
			document = PDDocument.load(source);

			//if the document is encrypted we can't modify it
			if (document.isEncrypted())
				throw new IOException(
						"Error: Cannot add metadata to encrypted document.");

			//get the document catalog
			PDDocumentCatalog catalog = document.getDocumentCatalog();

			//create a new empty XMP metadata object
			XMPMetadata xmp = new XMPMetadata();

			//set all the document information fields
			XMPSchemaPDF pdf = xmp.addPDFSchema();
			pdf.setKeywords(keywordsString);
			pdf.setProducer(producerString);

			XMPSchemaBasic basic = xmp.addBasicSchema();
			basic.setCreateDate(createDate);
			basic.setModifyDate(modifyDate);
			basic.setCreatorTool(creator);
			basic.setMetadataDate(new GregorianCalendar());

			XMPSchemaDublinCore dublin = xmp.addDublinCoreSchema();
			dublin.setTitle(titleString);
			dublin.addCreator(author);
			dublin.setDescription(subjectString);

			PDMetadata metadata = new PDMetadata(document);
			metadata.importXMPMetadata(xmp.asByteArray());
			catalog.setMetadata(metadata);

			//set the access permissions
			AccessPermission access = document.getCurrentAccessPermission();
			access.setCanExtractContent(canExtract);
			access.setCanPrint(canPrint);
			access.setCanModify(canModify);
			access.setCanModifyAnnotations(canModify);

			//protect the document
			StandardProtectionPolicy policy = new StandardProtectionPolicy(
					ownerPassword, userPassword, access);
			policy.setEncryptionKeyLength(128);
			document.protect(policy);

			//save to a temporary file next to the source
			tempFile = new File(source.getParent(), "_" + source.getName());
			document.save(tempFile.getAbsolutePath());

			if (signaturePath.length() > 0) {
				try {
					PdfSigner.sign(signaturePath, signaturePassword, tempFile, source, signatureKeyAlias);
					tempFile.delete();
				} catch (IOException e) {
					final Messages messages = new Messages();
					String[] txt = {messages.getString("signature.incorrectPassword")};
					new MessageDialog(new JFrame(), messages, messages.getString("signature.digitalSignature"), messages.getString("signature.digitalSignature"), txt, null, IconLoader.loadIcon("images/info32.png")).setVisible(true);
				} catch (CertificateExpiredException e) {
					final Messages messages = new Messages();
					String[] txt = {messages.getString("signature.expire")};
					new MessageDialog(new JFrame(), messages, messages.getString("signature.digitalSignature"), messages.getString("signature.digitalSignature"), txt, null, IconLoader.loadIcon("images/info32.png")).setVisible(true);
				}
			}

			//move the temporary file over the original file, unless it was signed
			if (tempFile.exists())
			HolidayDao.moveFile(tempFile, source);

		} catch (TransformerException exception) {
			exception.printStackTrace();
			throw new IOException(exception);
		} catch (Exception exception) {
			exception.printStackTrace();
			throw new IOException(exception);
		} finally {
			if (document != null)
				try {
					document.close();
				} catch (IOException exception) {
					exception.printStackTrace();
				}
		}

	}

	/**
	 * Draw the watermark image on every page of the PDF file and replace the
	 * source file with the result.
	 */
	public static void addWatermark(File source) {
		try {
			//load the pdf document
			PDDocument doc1 = null;

			doc1 = PDDocument.load(source);

			File watermarkFile = new File(LicenseManager.resolvePath("temp"),
				"watermark.pdf");

			//try to add a watermark image to each page
			PDImageXObject pdImage = JPEGFactory.createFromImage(doc1,
					ImageIO.read(PdfWriter.class.getResource("/com/garsazo/calendar/support/images/watermark.png")));

			for (int i = 0; i < doc1.getNumberOfPages(); i++) {

				//get the page
				PDPage page = doc1.getDocumentCatalog().getPages().get(i);

				PDPageContentStream contents = new PDPageContentStream(doc1, page,
						true, false);
				contents.drawImage(pdImage, 50, 10);
				contents.close();
			}

			doc1.save(watermarkFile.getAbsolutePath());
			doc1.close();

			HolidayDao.moveFile(watermarkFile, source);
		} catch (Throwable exception) {
			throw PdfWriter.<RuntimeException>sneakyThrow(exception);
		}
	}

	/**
	 * Rethrow the given exception without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	public static ArrayList readImages(java.io.File file) {
		return renderPages(file);
	}

	public static void applyProperties(java.io.File source, String author,
			String title, String subject, String keywords, String producer,
			boolean extraction, boolean printable, boolean modifiable,
			String password) throws IOException {
		addMetadataAndProtect(source, author, title, subject, keywords, producer,
				extraction, printable, modifiable, password);
	}
}
