<?xml version="1.0" encoding="ISO-8859-1"?>
<helpset version="2.0">
  <title>SANvergence Manager Help</title>
  <maps>
    <homeID>SM_Trap_Viewer</homeID>
    <mapref location="help/smhelp.jhm"/>
  </maps>
</helpset>
