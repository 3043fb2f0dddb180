DPF and idle-speed stand-in package data (es)
