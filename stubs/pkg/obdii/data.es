OBD-II stand-in package data (es)
