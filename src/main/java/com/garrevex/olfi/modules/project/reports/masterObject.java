/*
 * Empty package-private class with no fields or methods.
 */
package com.garrevex.olfi.modules.project.reports;

class masterObject {
}
