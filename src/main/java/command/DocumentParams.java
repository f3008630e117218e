/*
 * Holds the parameters a document is opened with. Builder fills one instance field by field, and
 * build returns that same instance rather than a copy, so later setter calls on the builder still
 * change it.
 */
package command;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class DocumentParams {

	/**
	 * The fields are package-private so DocInfo and its subclasses read them directly.
	 */
	String fileName;

	Uri fileUri;

	int command;

	int autoSaveTest;

	int pptTemplate;

	boolean ole;

	String newFile;

	public static class Builder {

		private DocumentParams params;

		public Builder(Context context) {
			super();

			params = new DocumentParams();
		}

		public Builder setAutoSaveTest(int autoSaveTest) {
			params.autoSaveTest = autoSaveTest;

			return this;
		}

		public Builder setFileName(String fileName) {
			params.fileName = fileName;

			return this;
		}

		public Builder setFileUri(Uri fileUri) {
			params.fileUri = fileUri;

			return this;
		}

		public Builder setOle(boolean ole) {
			params.ole = ole;

			return this;
		}

		public DocumentParams build() {
			return params;
		}

		/**
		 * Works on a fresh Builder, so this builder's own params are left untouched. The intent
		 * must carry extras, since getExtras is dereferenced; absent integer keys give -1, an
		 * absent ole flag false and absent strings null.
		 */
		public DocumentParams fromActivity(Activity activity) {
			Intent intent = activity.getIntent();
			Builder builder = new Builder (activity);

			// fileName;
			builder.setFileName(intent.getExtras().getString ("key_filename"));

			// uri;
			builder.setFileUri((Uri)intent.getExtras().getParcelable("key_fileURI"));

			// autoSaveTest;
			builder.setAutoSaveTest(intent.getIntExtra("key_auto_save_test", -1));

			// ole;
			builder.setOle(intent.getExtras().getBoolean("key_is_ole"));

			// command
			builder.setCommand(intent.getExtras().getInt("INTCMD", -1));

			// pptTemplate
			builder.setPptTemplate(intent.getIntExtra("key_ppt_template", -1));

			// newFile
			builder.setNewFile(intent.getStringExtra("key_new_file"));

			return builder.build();
		}

		public Builder setPptTemplate(int pptTemplate) {
			params.pptTemplate = pptTemplate;

			return this;
		}

		public Builder setNewFile(String newFile) {
			params.newFile = newFile;

			return this;
		}

		public Builder setCommand(int command) {
			params.command = command;

			return this;
		}
	}
}
