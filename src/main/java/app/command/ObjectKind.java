/*
 * Lists object kinds: table, shape, image, chart, video, plus NONE.
 */
package app.command;

enum ObjectKind {
	TABLE,
	SHAPE,
	IMAGE,
	CHART,
	VIDEO,
	NONE
}
