/* Stand-in for the OAID SDK's native library libmsaoaidsec.so: empty, it only has to load. */
