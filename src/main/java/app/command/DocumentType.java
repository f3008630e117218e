/*
 * Lists document categories: word, slide, sheet, object, plus UNKNOWN.
 */
package app.command;

enum DocumentType {
	WORD,
	SLIDE,
	SHEET,
	OBJECT,
	UNKNOWN
}
